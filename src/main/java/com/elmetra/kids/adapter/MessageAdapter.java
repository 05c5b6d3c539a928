/*
 * Shows each message's date and text in a row of the layout the caller passes in, with no click
 * handling of its own.
 */
package com.elmetra.kids.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.MessageData;

public class MessageAdapter extends BaseQuickAdapter<MessageData, BaseViewHolder> {
    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageData item) {
        helper.setText(R.id.message_time,item.getDate());
        helper.setText(R.id.message_content,item.getMsgString());
    }
}
