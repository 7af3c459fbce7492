/*
 * Part of the backend stand-in: store settings and the rest: albums, news, reviews, version, QR codes, sharing
 * (server-api.md §3.2 and §3.15). A shop's details (photos, tel, opening hours, tags, licence and settlement types) are
 * its "shop_details" row beside its "shops" row; edits go there (tags also onto the shop, which getTag reads).
 * Albums and their photos, news, reviews with their replies and the newest app version are tables of their own.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.okMsg;

class SettingsApi {
    private static final String[] DETAILS = {"tel", "door_photo", "interior_photo", "logo", "cate_name", "start_time",
            "end_time", "avg_amount", "info_tag", "mec_type_flag", "have_license_no", "act_typ", "province_name",
            "city_name", "area_name", "business_permit_photo", "letter_of_auth_pic"};
    private static final String[] PHOTOS = {"door_photo", "interior_photo", "logo", "business_permit_photo",
            "letter_of_auth_pic"};
    private final BackendServer s;
    private final Db db;

    SettingsApi(BackendServer s) {
        this.s = s;
        db = s.db;
        db.seedFrom("/server/seed-settings.json");
        // store information
        s.route("api/merchant/enter/info", r -> {
            Map<String, Object> shop = db.find("shops", "shop_id", r.p("shop_id"));
            if (shop == null || !mayManage(r, r.p("shop_id"))) {
                return fail("您无权限操作");
            }
            return ok(shopInfo(shop));
        });
        s.route("api/merchant/enter/editInfo", r -> {
            Map<String, Object> shop = db.find("shops", "shop_id", r.p("shop_id"));
            if (shop == null || !mayManage(r, r.p("shop_id"))) {
                return fail("您无权限操作");
            }
            Map<String, Object> details = details(r.p("shop_id"));
            for (String key : DETAILS) {
                if (r.params.containsKey(key)) {
                    // photos left as they were come back as the URLs shopInfo gave: keep their keys
                    details.put(key, key.equals("avg_amount") ? (Object) r.d(key)
                            : r.p(key).replace(s.baseUrl() + "files/", ""));
                }
            }
            if (r.params.containsKey("info_tag")) {
                shop.put("info_tag", r.p("info_tag"));
            }
            if (r.params.containsKey("logo")) {
                shop.put("logo", details.get("logo"));
            }
            return okMsg("修改成功");
        });
        s.route("api/shop/detail/getShopSign", r -> {
            if (!mayManage(r, r.p("shop_id"))) {
                return fail("您无权限操作");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> rates = new ArrayList<>();
            for (Map<String, Object> rate : db.where("sign_rates", "shop_id", r.p("shop_id"))) {
                rates.add(Db.without(rate, "id", "shop_id"));
            }
            data.put("rate", rates);
            return ok(data);
        });
        // albums (门店环境)
        s.route("api/merchant/album", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> album : inShops(r, "albums")) {
                Map<String, Object> bean = new LinkedHashMap<>(album);
                bean.put("id", Db.text(album.get("id")));
                List<Map<String, Object>> photos = db.where("album_photos", "album_id", album.get("id"));
                bean.put("photo", photos.isEmpty() ? "" : UploadApi.url(s, (String) photos.get(0).get("photo")));
                bean.put("shop_name", shopName(album.get("shop_id")));
                list.add(bean);
            }
            return ok(r.page(list, 15, 0));
        });
        s.route("api/merchant/album/add", r -> {
            if (!mayManage(r, r.p("shop_id"))) {
                return fail("您无权限操作");
            }
            if (r.p("name").isEmpty()) {
                return fail("请输入相册名称");
            }
            if (r.p("album_photo").isEmpty()) {
                return fail("请上传照片");
            }
            Map<String, Object> album = new LinkedHashMap<>();
            album.put("shop_id", r.p("shop_id"));
            album.put("name", r.p("name"));
            album.put("orderby", 0);
            album.put("can_del", 1);
            album.put("create_time", System.currentTimeMillis() / 1000);
            db.insert("albums", album);
            for (String photo : r.p("album_photo").split(",")) {
                addPhoto(album, photo);
            }
            return okMsg("添加成功");
        });
        s.route("api/merchant/album/addAlbumPhoto", r -> {
            Map<String, Object> album = album(r);
            if (album == null) {
                return fail("相册不存在");
            }
            if (r.p("photo").isEmpty()) {
                return fail("请上传照片");
            }
            for (String photo : r.p("photo").split(",")) {
                addPhoto(album, photo);
            }
            return okMsg("添加成功");
        });
        s.route("api/merchant/album/deleteAlbum", r -> {
            Map<String, Object> album = album(r);
            if (album == null || Db.num(album.get("can_del")) == 0) {
                return fail("该相册不能删除");
            }
            db.table("albums").remove(album);
            db.table("album_photos").removeAll(db.where("album_photos", "album_id", album.get("id")));
            return okMsg("删除成功");
        });
        s.route("api/merchant/album/albumPhoto", r -> {
            Map<String, Object> album = album(r);
            if (album == null) {
                return fail("相册不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> photo : db.where("album_photos", "album_id", album.get("id"))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", album.get("name"));
                bean.put("photo", UploadApi.url(s, (String) photo.get("photo")));
                list.add(bean);
            }
            return ok(r.page(list, 15, 0));
        });
        s.route("api/merchant/album/deleteAlbumPhoto", r -> {
            Map<String, Object> album = album(r);
            if (album == null || Db.num(album.get("can_del")) == 0) {
                return fail("该相册不能删除");
            }
            for (Map<String, Object> photo : db.where("album_photos", "album_id", album.get("id"))) {
                if (r.p("photo").equals(UploadApi.url(s, (String) photo.get("photo")))) {
                    db.table("album_photos").remove(photo);
                    return okMsg("删除成功");
                }
            }
            return fail("照片不存在");
        });
        // news (门店动态)
        s.route("api/merchant/news", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> news : inShops(r, "news")) {
                Map<String, Object> bean = new LinkedHashMap<>(news);
                bean.put("id", Db.text(news.get("id")));
                bean.put("shop_name", shopName(news.get("shop_id")));
                list.add(bean);
            }
            Collections.reverse(list);
            return ok(r.page(list, 15, 0));
        });
        s.route("api/merchant/news/add", r -> {
            if (r.p("content").isEmpty()) {
                return fail("请输入内容");
            }
            if (r.p("shop_id").isEmpty()) {
                return fail("请选择发布的门店");
            }
            for (String id : r.p("shop_id").split(",")) {
                if (!mayManage(r, id)) {
                    return fail("您无权限操作");
                }
            }
            for (String id : r.p("shop_id").split(",")) {
                Map<String, Object> news = new LinkedHashMap<>();
                news.put("shop_id", id.trim());
                news.put("content", r.p("content"));
                news.put("imgs", new ArrayList<>());
                news.put("create_time", System.currentTimeMillis() / 1000);
                db.insert("news", news);
            }
            return okMsg("发布成功");
        });
        s.route("api/merchant/news/delete", r -> {
            Map<String, Object> news = db.find("news", "id", r.p("news_id"));
            if (news == null || !mayManage(r, Db.text(news.get("shop_id")))) {
                return fail("动态不存在");
            }
            db.table("news").remove(news);
            return okMsg("删除成功");
        });
        // reviews (门店评价) and the shop's replies
        s.route("api/merchant/comment", r -> {
            List<Map<String, Object>> all = inShops(r, "comments");
            Collections.reverse(all);
            List<Map<String, Object>> list = new ArrayList<>();
            int good = 0;
            for (Map<String, Object> c : all) {
                boolean isGood = Db.num(c.get("score")) >= 4;
                good += isGood ? 1 : 0;
                if (r.p("type").equals("good") && !isGood || r.p("type").equals("bad") && isGood) {
                    continue;
                }
                Map<String, Object> bean = new LinkedHashMap<>(c);
                bean.put("id", Db.text(c.get("id")));
                bean.put("shop_name", shopName(c.get("shop_id")));
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> reply : db.where("comment_replies", "comment_id", c.get("id"))) {
                    Map<String, Object> rb = new LinkedHashMap<>(reply);
                    rb.put("id", Db.text(reply.get("id")));
                    replies.add(rb);
                }
                bean.put("reply", replies);
                list.add(bean);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count_all", all.size());
            data.put("count_good", good);
            data.put("count_bad", all.size() - good);
            data.put("list", r.page(list, 15, 0));
            return ok(data);
        });
        s.route("api/merchant/comment/reply", r -> {
            Map<String, Object> c = db.find("comments", "id", r.p("comment_id"));
            if (c == null || !mayManage(r, Db.text(c.get("shop_id")))) {
                return fail("评价不存在");
            }
            if (r.p("content").isEmpty()) {
                return fail("请输入回复内容");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("comment_id", c.get("id"));
            reply.put("user_id", Db.text(r.user.get("id")));
            reply.put("user_nickname", r.user.get("user_nickname"));
            reply.put("avatar", r.user.get("avatar"));
            reply.put("content", r.p("content"));
            reply.put("create_time", System.currentTimeMillis() / 1000);
            db.insert("comment_replies", reply);
            return okMsg("回复成功");
        });
        s.route("api/merchant/comment/delReply", r -> {
            Map<String, Object> reply = db.find("comment_replies", "id", r.p("reply_id"));
            Map<String, Object> c = reply == null ? null : db.find("comments", "id", reply.get("comment_id"));
            if (c == null || !mayManage(r, Db.text(c.get("shop_id")))) {
                return fail("回复不存在");
            }
            db.table("comment_replies").remove(reply);
            return okMsg("删除成功");
        });
        // the newest app version, which the app compares with its own
        s.openRoute("api/base/public/merchantAppVersion", r -> {
            List<Map<String, Object>> versions = db.table("app_versions");
            return ok(versions.isEmpty() ? new LinkedHashMap<>() : versions.get(versions.size() - 1));
        });
        // the user's referral link and the people who registered with it (我的团队)
        s.route("api/base/public/getQrcode", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", s.baseUrl() + "h5/register?user_code=" + Db.text(r.user.get("id"))
                    + "&fromsouce=" + r.p("fromsouce"));
            return ok(data);
        });
        s.route("api/user/info/hierarchies", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : db.where("users", "ref_uid", r.user.get("id"))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", (long) Db.num(u.get("id")));
                bean.put("user_nickname", u.get("user_nickname"));
                bean.put("shop_name", shopName(u.get("shop_id")));
                bean.put("avatar", UploadApi.url(s, (String) u.get("avatar")));
                bean.put("mobile", u.get("mobile"));
                bean.put("create_time", u.get("create_time"));
                list.add(bean);
            }
            Map<String, Object> body = ok(r.page(list, 15, 0));
            body.put("count", list.size());
            return body;
        });
    }

    /** The shop's owner, its staff (shop_ids), its servicer, or the operations centre. */
    private boolean mayManage(BackendServer.Req r, String shopId) {
        Map<String, Object> shop = db.find("shops", "shop_id", shopId);
        if (shop == null) {
            return false;
        }
        Map<String, Object> u = r.user;
        List<String> ids = Arrays.asList(String.valueOf(u.get("shop_ids")).split(","));
        return ids.contains(shopId) || shopId.equals(Db.text(u.get("shop_id")))
                || Db.text(u.get("id")).equals(Db.text(shop.get("owner_id")))
                || Db.text(u.get("id")).equals(Db.text(shop.get("servicer_id")))
                || Db.num(u.get("is_center")) == 1;
    }

    /** The rows of a table that belong to the shop_id asked for ("1" or "1,2"), the user may see. */
    private List<Map<String, Object>> inShops(BackendServer.Req r, String table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : r.p("shop_id").split(",")) {
            if (mayManage(r, id.trim())) {
                rows.addAll(db.where(table, "shop_id", id.trim()));
            }
        }
        rows.sort((a, b) -> Double.compare(Db.num(a.get("id")), Db.num(b.get("id"))));
        return rows;
    }

    private Map<String, Object> album(BackendServer.Req r) {
        Map<String, Object> album = db.find("albums", "id", r.p("album_id"));
        return album != null && mayManage(r, Db.text(album.get("shop_id"))) ? album : null;
    }

    private void addPhoto(Map<String, Object> album, String photo) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("album_id", album.get("id"));
        row.put("photo", photo.replace(s.baseUrl() + "files/", ""));
        db.insert("album_photos", row);
    }

    private String shopName(Object shopId) {
        Map<String, Object> shop = db.find("shops", "shop_id", shopId);
        return shop == null ? "" : (String) shop.get("shop_name");
    }

    private Map<String, Object> details(String shopId) {
        Map<String, Object> details = db.find("shop_details", "shop_id", shopId);
        if (details == null) {
            details = new LinkedHashMap<>();
            details.put("shop_id", shopId);
            db.insert("shop_details", details);
        }
        return details;
    }

    /** The ShopInfo bean: the shop and its details, photos as URLs, tags as a list. */
    private Map<String, Object> shopInfo(Map<String, Object> shop) {
        String shopId = Db.text(shop.get("shop_id"));
        Map<String, Object> d = details(shopId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", shopId);
        info.put("shop_id", shopId);
        info.put("name", shop.get("shop_name"));
        info.put("address", shop.get("address"));
        info.put("cate_id", Db.text(shop.get("cate_id")));
        for (String key : DETAILS) {
            info.put(key, d.containsKey(key) ? d.get(key) : "");
        }
        for (String key : PHOTOS) {
            info.put(key, UploadApi.url(s, Db.text(info.get(key))));
        }
        info.put("avg_amount", Db.num(d.get("avg_amount")));
        String tags = shop.get("info_tag") != null ? Db.text(shop.get("info_tag")) : Db.text(d.get("info_tag"));
        info.put("info_tag", tags == null || tags.isEmpty() ? new ArrayList<>() : Arrays.asList(tags.split(",")));
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("start_time", d.containsKey("start_time") ? d.get("start_time") : "");
        open.put("end_time", d.containsKey("end_time") ? d.get("end_time") : "");
        info.put("opentime", open);
        info.put("shop_url", s.baseUrl() + "h5/shop?shop_id=" + shopId);
        info.put("status", 1);
        return info;
    }
}
