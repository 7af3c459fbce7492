/*
 * Holds a shop profile as private fields behind plain getter and setter pairs, plus one public
 * field, qr_code, read and written directly. No method does more than return or store one field,
 * so nothing validates, trims or cross-checks values, and no call order is required. Region codes,
 * their display names and the separate id and shop_id fields are all stored independently, so
 * keeping them consistent is up to whoever fills the object. The nested OpentimeBean carries three
 * time strings and is Serializable so a ShopInfo holding one can be serialized whole.
 */
package com.lanreren.fmstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field or a non-private method changes it and makes earlier serialized instances fail to
 * deserialize.
 */
public class ShopInfo implements Serializable {

    /**
     * id and shop_id further down are unrelated fields; setting one leaves the other unchanged, so
     * callers must read the one they actually need.
     */
    private String id;
    private String name;
    private String address;
    private String tel;
    private String door_photo;
    private String interior_photo;
    private String logo;
    /**
     * lng and lat are primitives defaulting to 0.0, so an unset coordinate cannot be told apart
     * from a real zero.
     */
    private double lng;
    private double lat;
    private String shop_code;
    /**
     * avg_amount is a double defaulting to 0.0; as floating point it can carry rounding error, for
     * example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double avg_amount;
    private String cate_id;
    private String province_id;
    private String city_id;
    private String area_id;
    private String business_license_photo;
    /**
     * The two _isvalid fields are plain ints defaulting to 0; the class attaches no meaning to
     * particular values and accepts any int.
     */
    private int business_license_isvalid;
    /**
     * The two _date fields are longs defaulting to 0; no unit or conversion is applied here, and
     * the value is stored exactly as given.
     */
    private long business_license_date;
    private String business_license_regist_number;
    private String business_license_name;
    private String auth_letter_photo;
    private String business_permit_photo;
    private int business_permit_isvalid;
    private long business_permit_date;
    private String mbl_no;
    private String have_license_no;
    private String mec_type_flag;
    private String parent_mno;
    private String independent_model;
    private String cpr_reg_addr;
    private String reg_prov_cd;
    private String reg_city_cd;
    private String reg_dist_cd;
    private String identity_no;
    private String act_nm;
    private String act_no;
    private String identity_name;
    private String identity_typ;
    private String act_typ;
    private String bnk_cd;
    private String bank_type;
    private String lbnk_prov;
    private String lbnk_city;
    private String reg_prov_cd_name; // 注册所在省市区
    private String reg_city_cd_name;
    private String reg_dist_cd_name;
    private String lbnk_prov_name;
    private String lbnk_city_name;
    private String bnk_nm;
    private String lbnk_no;
    private String lbnk_nm;
    private String legal_personid_positive_pic;
    private String legal_personid_opposite_pic;
    private String opening_account_license_pic;
    private String bank_card_positive_pic;
    private String bank_card_opposite_pic;
    /**
     * province_name, city_name and area_name are kept apart from province_id, city_id and area_id;
     * their setters never touch the ids.
     */
    private String province_name;
    private String city_name;
    private String area_name;
    /**
     * Separate from id at the top of the class; see the note there.
     */
    private String shop_id;
    private String cate_name;
    /**
     * Stays null until set, so callers must null-check before reading its times.
     */
    private OpentimeBean opentime;
    /**
     * status, an int defaulting to 0, and status_msg are independent; updating one never updates
     * the other.
     */
    private int status;
    private String status_msg;
    private String account;
    private String stm_man_id_no;
    private String settle_person_idcard_opposite;
    private String settle_person_idcard_positive;
    private String union_settle_without_license;
    private String letter_of_auth_pic;
    /**
     * The only collection field; its getter and setter pass the list reference through, so the
     * bean and its caller share one list.
     */
    private List<String> info_tag;
    private String shop_url;
    /**
     * The only public field and the only one without an accessor pair, so it is read and written
     * directly.
     */
    public String qr_code;
    private String publish_name;
    private String publish_mobile;


    /**
     * Works like every other pair here: returns or stores the field with no checks.
     */
    public String getIdentity_typ() {
        return identity_typ;
    }

    public void setIdentity_typ(String identity_typ) {
        this.identity_typ = identity_typ;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getPublish_mobile() {
        return publish_mobile;
    }

    public void setPublish_mobile(String publish_mobile) {
        this.publish_mobile = publish_mobile;
    }

    /**
     * The _name getters for registration and branch regions return only what was set; they are
     * never looked up from reg_prov_cd, reg_city_cd, reg_dist_cd, lbnk_prov or lbnk_city.
     */
    public String getReg_prov_cd_name() {
        return reg_prov_cd_name;
    }

    public void setReg_prov_cd_name(String reg_prov_cd_name) {
        this.reg_prov_cd_name = reg_prov_cd_name;
    }

    public String getReg_city_cd_name() {
        return reg_city_cd_name;
    }

    public void setReg_city_cd_name(String reg_city_cd_name) {
        this.reg_city_cd_name = reg_city_cd_name;
    }

    public String getReg_dist_cd_name() {
        return reg_dist_cd_name;
    }

    public void setReg_dist_cd_name(String reg_dist_cd_name) {
        this.reg_dist_cd_name = reg_dist_cd_name;
    }

    public String getLbnk_prov_name() {
        return lbnk_prov_name;
    }

    public void setLbnk_prov_name(String lbnk_prov_name) {
        this.lbnk_prov_name = lbnk_prov_name;
    }

    public String getLbnk_city_name() {
        return lbnk_city_name;
    }

    public void setLbnk_city_name(String lbnk_city_name) {
        this.lbnk_city_name = lbnk_city_name;
    }

    /**
     * Returns the stored long unchanged; 0 if setBusiness_permit_date was never called.
     */
    public long getBusiness_permit_date() {
        return business_permit_date;
    }

    /**
     * Stores any long, negatives included, without range checks.
     */
    public void setBusiness_permit_date(long business_permit_date) {
        this.business_permit_date = business_permit_date;
    }

    /**
     * Returns id as last set, null on a fresh instance, independent of getShop_id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDoor_photo() {
        return door_photo;
    }

    public void setDoor_photo(String door_photo) {
        this.door_photo = door_photo;
    }

    public String getInterior_photo() {
        return interior_photo;
    }

    public void setInterior_photo(String interior_photo) {
        this.interior_photo = interior_photo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns the stored lng; 0.0 on a fresh instance.
     */
    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Accepts any double, NaN or infinity included, without checks.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getShop_code() {
        return shop_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public double getAvg_amount() {
        return avg_amount;
    }

    /**
     * Stores the double as given; any rounding is left to callers.
     */
    public void setAvg_amount(double avg_amount) {
        this.avg_amount = avg_amount;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getBusiness_license_photo() {
        return business_license_photo;
    }

    public void setBusiness_license_photo(String business_license_photo) {
        this.business_license_photo = business_license_photo;
    }

    /**
     * Returns the raw int; this class defines no constants, so callers decide what each value
     * means.
     */
    public int getBusiness_license_isvalid() {
        return business_license_isvalid;
    }

    public void setBusiness_license_isvalid(int business_license_isvalid) {
        this.business_license_isvalid = business_license_isvalid;
    }

    public long getBusiness_license_date() {
        return business_license_date;
    }

    /**
     * Stores the long verbatim; no unit conversion happens in this class.
     */
    public void setBusiness_license_date(long business_license_date) {
        this.business_license_date = business_license_date;
    }

    public String getBusiness_license_regist_number() {
        return business_license_regist_number;
    }

    public void setBusiness_license_regist_number(String business_license_regist_number) {
        this.business_license_regist_number = business_license_regist_number;
    }

    public String getBusiness_license_name() {
        return business_license_name;
    }

    public void setBusiness_license_name(String business_license_name) {
        this.business_license_name = business_license_name;
    }

    public String getAuth_letter_photo() {
        return auth_letter_photo;
    }

    public void setAuth_letter_photo(String auth_letter_photo) {
        this.auth_letter_photo = auth_letter_photo;
    }

    public String getBusiness_permit_photo() {
        return business_permit_photo;
    }

    public void setBusiness_permit_photo(String business_permit_photo) {
        this.business_permit_photo = business_permit_photo;
    }

    /**
     * Same raw-int contract as getBusiness_license_isvalid.
     */
    public int getBusiness_permit_isvalid() {
        return business_permit_isvalid;
    }

    public void setBusiness_permit_isvalid(int business_permit_isvalid) {
        this.business_permit_isvalid = business_permit_isvalid;
    }

    public String getMbl_no() {
        return mbl_no;
    }

    public void setMbl_no(String mbl_no) {
        this.mbl_no = mbl_no;
    }

    public String getHave_license_no() {
        return have_license_no;
    }

    public void setHave_license_no(String have_license_no) {
        this.have_license_no = have_license_no;
    }

    public String getMec_type_flag() {
        return mec_type_flag;
    }

    public void setMec_type_flag(String mec_type_flag) {
        this.mec_type_flag = mec_type_flag;
    }

    public String getParent_mno() {
        return parent_mno;
    }

    public void setParent_mno(String parent_mno) {
        this.parent_mno = parent_mno;
    }

    public String getIndependent_model() {
        return independent_model;
    }

    public void setIndependent_model(String independent_model) {
        this.independent_model = independent_model;
    }

    public String getCpr_reg_addr() {
        return cpr_reg_addr;
    }

    public void setCpr_reg_addr(String cpr_reg_addr) {
        this.cpr_reg_addr = cpr_reg_addr;
    }

    /**
     * Stored apart from reg_prov_cd_name; changing the code leaves the name untouched, so set both
     * together to keep them in step.
     */
    public String getReg_prov_cd() {
        return reg_prov_cd;
    }

    public void setReg_prov_cd(String reg_prov_cd) {
        this.reg_prov_cd = reg_prov_cd;
    }

    public String getReg_city_cd() {
        return reg_city_cd;
    }

    public void setReg_city_cd(String reg_city_cd) {
        this.reg_city_cd = reg_city_cd;
    }

    public String getReg_dist_cd() {
        return reg_dist_cd;
    }

    public void setReg_dist_cd(String reg_dist_cd) {
        this.reg_dist_cd = reg_dist_cd;
    }

    public String getIdentity_name() {
        return identity_name;
    }

    public void setIdentity_name(String identity_name) {
        this.identity_name = identity_name;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getAct_nm() {
        return act_nm;
    }

    public void setAct_nm(String act_nm) {
        this.act_nm = act_nm;
    }

    public String getAct_typ() {
        return act_typ;
    }

    public void setAct_typ(String act_typ) {
        this.act_typ = act_typ;
    }

    public String getAct_no() {
        return act_no;
    }

    public void setAct_no(String act_no) {
        this.act_no = act_no;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getBnk_cd() {
        return bnk_cd;
    }

    public void setBnk_cd(String bnk_cd) {
        this.bnk_cd = bnk_cd;
    }

    public String getBnk_nm() {
        return bnk_nm;
    }

    public void setBnk_nm(String bnk_nm) {
        this.bnk_nm = bnk_nm;
    }

    public String getLbnk_prov() {
        return lbnk_prov;
    }

    /**
     * lbnk_prov and lbnk_city have matching _name fields that these setters do not update.
     */
    public void setLbnk_prov(String lbnk_prov) {
        this.lbnk_prov = lbnk_prov;
    }

    public String getLbnk_city() {
        return lbnk_city;
    }

    public void setLbnk_city(String lbnk_city) {
        this.lbnk_city = lbnk_city;
    }

    public String getLbnk_no() {
        return lbnk_no;
    }

    public void setLbnk_no(String lbnk_no) {
        this.lbnk_no = lbnk_no;
    }

    public String getLbnk_nm() {
        return lbnk_nm;
    }

    public void setLbnk_nm(String lbnk_nm) {
        this.lbnk_nm = lbnk_nm;
    }

    public String getLegal_personid_positive_pic() {
        return legal_personid_positive_pic;
    }

    public void setLegal_personid_positive_pic(String legal_personid_positive_pic) {
        this.legal_personid_positive_pic = legal_personid_positive_pic;
    }

    public String getLegal_personid_opposite_pic() {
        return legal_personid_opposite_pic;
    }

    public void setLegal_personid_opposite_pic(String legal_personid_opposite_pic) {
        this.legal_personid_opposite_pic = legal_personid_opposite_pic;
    }

    public String getOpening_account_license_pic() {
        return opening_account_license_pic;
    }

    public void setOpening_account_license_pic(String opening_account_license_pic) {
        this.opening_account_license_pic = opening_account_license_pic;
    }

    public String getBank_card_positive_pic() {
        return bank_card_positive_pic;
    }

    public void setBank_card_positive_pic(String bank_card_positive_pic) {
        this.bank_card_positive_pic = bank_card_positive_pic;
    }

    public String getStm_man_id_no() {
        return stm_man_id_no;
    }

    public void setStm_man_id_no(String stm_man_id_no) {
        this.stm_man_id_no = stm_man_id_no;
    }

    public String getBank_card_opposite_pic() {
        return bank_card_opposite_pic;
    }

    public void setBank_card_opposite_pic(String bank_card_opposite_pic) {
        this.bank_card_opposite_pic = bank_card_opposite_pic;
    }

    public String getSettle_person_idcard_opposite() {
        return settle_person_idcard_opposite;
    }

    public void setSettle_person_idcard_opposite(String settle_person_idcard_opposite) {
        this.settle_person_idcard_opposite = settle_person_idcard_opposite;
    }

    public String getSettle_person_idcard_positive() {
        return settle_person_idcard_positive;
    }

    public void setSettle_person_idcard_positive(String settle_person_idcard_positive) {
        this.settle_person_idcard_positive = settle_person_idcard_positive;
    }

    public String getLetter_of_auth_pic() {
        return letter_of_auth_pic;
    }

    public void setLetter_of_auth_pic(String letter_of_auth_pic) {
        this.letter_of_auth_pic = letter_of_auth_pic;
    }

    public String getUnion_settle_without_license() {
        return union_settle_without_license;
    }

    public void setUnion_settle_without_license(String union_settle_without_license) {
        this.union_settle_without_license = union_settle_without_license;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it show up in this
     * ShopInfo.
     */
    public OpentimeBean getOpentime() {
        return opentime;
    }

    /**
     * Stores the reference passed in; passing null clears it.
     */
    public void setOpentime(OpentimeBean opentime) {
        this.opentime = opentime;
    }

    /**
     * Returns the raw int status; 0 on a fresh instance.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    /**
     * Stores the message without checking that it matches the current status.
     */
    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean; null until setInfo_tag is
     * called.
     */
    public List<String> getInfo_tag() {
        return info_tag;
    }

    /**
     * Keeps the caller's list reference rather than copying it; serializing ShopInfo works only if
     * that list instance is itself serializable.
     */
    public void setInfo_tag(List<String> info_tag) {
        this.info_tag = info_tag;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing ShopInfo and can be created
     * alone; it implements Serializable because ShopInfo serializes its opentime field, and a
     * non-serializable value there would throw NotSerializableException.
     */
    public static class OpentimeBean implements Serializable {

        /**
         * dd_time, start_time and end_time are plain strings; no format and no ordering between
         * start and end is enforced.
         */
        private String dd_time;
        private String start_time;
        private String end_time;

        public String getDd_time() {
            return dd_time;
        }

        public void setDd_time(String dd_time) {
            this.dd_time = dd_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        /**
         * Stores the string as given; an end earlier than the start is not rejected.
         */
        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }

}
