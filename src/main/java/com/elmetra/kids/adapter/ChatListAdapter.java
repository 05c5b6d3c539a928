/*
 * Binds one conversation per row in the chat list, showing an avatar, a title, the time of the
 * last message, a preview of its content and an unread badge. An avatar string that holds several
 * comma-separated URLs is merged into a single grid bitmap by CombineBitmap, which loads in the
 * background and hands the result back later. A red preview marks a voice message that has not
 * been played yet; the chat screen clears that flag by setting playStatus to 0. The static format
 * gives a shorter date label than the chat screen uses.
 */
package com.elmetra.kids.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.elmetra.kids.R;
import com.elmetra.kids.db.ChatListInfo;
import com.shehuan.niv.NiceImageView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatListAdapter extends BaseQuickAdapter<ChatListInfo, BaseViewHolder> {

    Context context;

    public ChatListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListInfo item) {
        NiceImageView imageView = helper.getView(R.id.avatar);
        // A comma-separated avatar such as "a,b,c" becomes three URLs combined into one image; a
        // single URL is passed as is.
        if (item.avatar.contains(",")) {
            setNiceImageView(imageView, item.avatar.split(","));
        } else setNiceImageView(imageView, item.avatar);
        // Only a rongCloud row that is not a group shows the bare name; every other row gets the
        // suffix 的家庭群聊 (family group chat).
        if (item.rongCloud) {
            if (item.group) {
                helper.setText(R.id.name, item.name + "的家庭群聊");
            } else {
                helper.setText(R.id.name, item.name);
            }
        } else {
            helper.setText(R.id.name, item.name + "的家庭群聊");
        }
        // The divider line is hidden on the last row only.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.timeStamp)) {
            helper.getView(R.id.time).setVisibility(View.VISIBLE);
            // The timestamp is stored as text and parsed here as epoch milliseconds.
            helper.setText(R.id.time, format(Long.valueOf(item.timeStamp)));
        } else {
            helper.getView(R.id.time).setVisibility(View.INVISIBLE);
        }

        TextView textContent = helper.getView(R.id.content);
        if (!TextUtils.isEmpty(item.content)) {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(item.content);
            // Only type 1 rows with playStatus 1 turn red; all other previews stay grey.
            if (item.type == 1) {
                if (item.playStatus == 1) {
                    textContent.setTextColor(Color.parseColor("#FF5D5D"));
                } else textContent.setTextColor(Color.parseColor("#9E9E9E"));
            } else {
                textContent.setTextColor(Color.parseColor("#9E9E9E"));
                textContent.setText(item.content);
            }
        } else {
            textContent.setTextColor(Color.parseColor("#9E9E9E"));
            textContent.setVisibility(View.INVISIBLE);
        }

        TextView tvSum = helper.getView(R.id.sum);
        // A count of 0 hides the badge, 1 to 98 shows the number, and 99 or more shows "···".
        if (item.unReadSize == 0) {
            tvSum.setVisibility(View.GONE);
        } else if (item.unReadSize < 99) {
            tvSum.setVisibility(View.VISIBLE);
            tvSum.setText(String.valueOf(item.unReadSize));
        } else {
            tvSum.setVisibility(View.VISIBLE);
            tvSum.setText("···");
        }

    }

    /**
     * Today shows "HH:mm", the previous two days show only 昨天 or 前天 with no time, and older dates
     * show "yyyy/MM/dd".
     */
    public static String format(long time) {

        long nowTime = System.currentTimeMillis();

        Date date = new Date(nowTime);
        nowTime = nowTime - (date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds()) * 1000;
        long oneDay = DateUtils.DAY_IN_MILLIS;
        Date date2;
        if (time >= nowTime) {//当天

            date2 = new Date(time);

            Format format = new SimpleDateFormat("HH:mm");
            return format.format(date2);
        } else if (time >= nowTime - oneDay) {//昨天

            return "昨天";
        } else if (time >= nowTime - oneDay - oneDay) {//前天

            return "前天";
        } else {

            date2 = new Date(time);
            Format format = new SimpleDateFormat("yyyy/MM/dd");
            return format.format(date2);
        }

    }


    /**
     * Accepts one URL or several. The combined bitmap arrives later in onComplete, not on return,
     * and is set only if the view has not been rebound to another row meanwhile.
     */
    private void setNiceImageView(NiceImageView imageView, String... url) {
        // The tag holds this exact array object, and onComplete compares it with == rather than by
        // content. Any later bind therefore stores a new array, even for the same URLs.
        imageView.setTag(url);
        CombineBitmap.init(context)
                .setLayoutManager(new WechatLayoutManager()) // 必选， 设置图片的组合形式，支持WechatLayoutManager、DingLayoutManager
                .setSize(46) // 必选，组合后Bitmap的尺寸
                .setGap(1)     // 单位dp,图片之间的间距
                .setGapColor(Color.parseColor("#eeeeee"))    // 图片间距的颜色
                .setPlaceholder(R.mipmap.header_icon)
                .setUrls(url) // 要组合的图片地址
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        if (imageView.getTag() == url) imageView.setImageBitmap(bitmap);//返回组合后的bitmap
                    }
                })
                .build();
    }
}
