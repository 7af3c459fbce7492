/*
 * A list adapter for chat messages. The config's createConfig map links each item type to a
 * layout, which is registered with the base adapter, and to a holder that binds the message.
 * Binding passes the holder, the message, the config and the whole message list to that holder.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

import java.util.List;

public class IMAdapter extends Live800BaseAdapter<IMessage> {
    private List<IMessage> data;
    private final IConfig config;
    private final SparseArray<IConfig.Resources> itemMap;


    public IMAdapter(Context context, List<IMessage> list, IConfig config) {
        super(context, list);
        this.data = list;
        this.config = config;
        itemMap = config.createConfig();
        // An empty type map is rejected, because no row could be inflated without it.
        if (itemMap.size() == 0) {
            throw new RuntimeException("createConfig未正确配置");
        }
        for (int i = 0; i < itemMap.size(); i++) {
            addItemType(itemMap.keyAt(i), itemMap.valueAt(i).getLayoutResId());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, IMessage message) {
        // Every message's item type must be a key in the createConfig map.
        IHolder iHolder = itemMap.get(message.getItemType()).getIHolder();
        if(iHolder == null){
            throw new RuntimeException("iHolder配置出错");
        }
        iHolder.bind(holder, message, config, data);
    }

}
