/*
 * Builds and shows the app's small popups, each as an anonymous XXDialog subclass whose convert
 * method finds views in its layout and attaches click handlers. Button results go back through one
 * OnDialogClick listener stored on the instance. Handlers read that field at click time, so it
 * must be set before a dialog whose buttons report is shown, and a later setOnDialogClick
 * redirects dialogs that are already open. Callers tell buttons apart by the clicked view's id,
 * plus an optional data object such as entered text, a formatted time range, a bitmap or a
 * BindData item. The photo status helpers return the shown dialog instead of reporting, and the
 * two request dialogs page through a caller-owned list, removing items as they go.
 */
package com.elmetra.kids.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.luoshihai.xxdialog.DialogViewHolder;
import com.luoshihai.xxdialog.XXDialog;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.ApplyAdapter;
import com.elmetra.kids.adapter.BindApplyAdapter;
import com.elmetra.kids.adapter.UpdateAdapter;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.UpdateData;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.QRCodeUtil;
import com.elmetra.kids.utils.YouMengUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps no state except the listener; each method builds a new dialog on every call, so calling
 * one twice stacks two dialogs.
 */
public class DialogUtils {

    /**
     * Null until setOnDialogClick is called. Only inputPhone and qrCodeError check it for null;
     * every other reporting button calls it directly and throws NullPointerException if it was
     * never set.
     */
    OnDialogClick onDialogClick;

    /**
     * Replaces the single shared listener. Because the click lambdas read the field rather than a
     * copy, dialogs already on screen report to whichever listener was set last.
     */
    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    //地址名称对话框
    public void addressName(Context context) {
        // The entered name is passed as-is, with no trimming or emptiness check, so an empty field
        // reports "". No size is set, so the dialog uses the library's default dimensions.
        new XXDialog(context, R.layout.dialog_address_username) {
            @Override
            public void convert(DialogViewHolder holder) {
                EditText name = holder.getView(R.id.ed_address_name);//收件人姓名
                holder.getView(R.id.cancel).setOnClickListener(v -> {//取消
                    dismiss();
                });
                holder.getView(R.id.sure).setOnClickListener(v -> {//确定
                    // Passes the entered name, then closes.
                    onDialogClick.dialogViewClick(v, name.getText().toString());
                    dismiss();
                });
            }
        }.showDialog();
    }

    //修改地址编辑 对话框
    public void editAddress(Context context) {
        // Edit and delete both report with null data, so the caller must switch on v.getId(). Edit
        // closes the dialog before reporting and delete closes it after, so the caller sees a
        // different dialog state in each case.
        new XXDialog(context, R.layout.dialog_address_edit) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.getView(R.id.cancel).setOnClickListener(v -> //取消
                {
                    dismiss();
                });
                holder.getView(R.id.edit_address).setOnClickListener(v -> //修改地址
                {
                    dismiss();
                    onDialogClick.dialogViewClick(v, null);
                });
                holder.getView(R.id.delete_address).setOnClickListener(v -> //删除地址
                {
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
            }
        }.fromBottom().setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 150)).showDialog();
    }

    //删除地址对话框
    public void deleteAddress(Context context) {
        // Confirm reports with null data and then closes; cancel only closes. Nothing is reported
        // on cancel.
        new XXDialog(context, R.layout.dialog_address_delete) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.getView(R.id.delete_cancel).setOnClickListener(v -> {//取消
                    dismiss();
                });
                holder.getView(R.id.delete_sure).setOnClickListener(v -> {//确定
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 160)).showDialog();
    }

    //删除地址用户姓名对话框
    public void deleteAddressUsername(Context context) {
        // Uses the same layout as deleteAddress but is shorter. Confirm reports without
        // dismissing, so the dialog stays up until cancel is pressed.
        new XXDialog(context, R.layout.dialog_address_delete) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.getView(R.id.delete_cancel).setOnClickListener(v -> {//取消
                    dismiss();
                });
                holder.getView(R.id.delete_sure).setOnClickListener(v -> {//确定
                    onDialogClick.dialogViewClick(v, null);
                });
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 120)).showDialog();
    }

    // 手机号编辑 对话框 回调 电话号码
    public void editPhone(Context context, String phonenumber) {
        // Pre-fills the field with the given number. Confirm reports the current text without any
        // format check, so an emptied field reports "".
        new XXDialog(context, R.layout.dialog_phone) {
            @Override
            public void convert(DialogViewHolder holder) {
                EditText babyPhone = holder.getView(R.id.ed_baby_phone);
                babyPhone.setText(phonenumber);
                // Clears the field only; it neither reports nor closes.
                holder.getView(R.id.delete).setOnClickListener(v -> //删除
                {
                    babyPhone.setText("");
                });
                holder.getView(R.id.sure_baby_phone).setOnClickListener(v -> //确定
                {
                    onDialogClick.dialogViewClick(v, babyPhone.getText().toString());
                    dismiss();
                });
                holder.getView(R.id.cancel).setOnClickListener(v -> {//取消
                    dismiss();
                });
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 210)).showDialog();
    }

    //添加亲人对话框 通过 dialogData 回调输入的姓名
    public void dialogWrite(Context context) {
        // The listener must implement dialogData as well, since this is the only dialog that calls
        // it.
        new XXDialog(context, R.layout.dialog_write) {
            @Override
            public void convert(DialogViewHolder holder) {
                EditText editText = holder.getView(R.id.edit_relative);
                holder.getView(R.id.cancel).setOnClickListener(v -> dismiss());
                holder.getView(R.id.dialog_unbind_sure).setOnClickListener(v -> {
                    // Two callbacks fire in order: first the click with null, then dialogData with
                    // the entered text. Then the dialog closes.
                    onDialogClick.dialogViewClick(v, null);
                    onDialogClick.dialogData(editText.getText().toString());
                    dismiss();
                });
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 260), BaseUtils.Dp2px(context, 160)).showDialog();
    }

    //拨号输入对话框
    public void inputPhone(Activity context, String hint) {
        // Validation runs in a fixed order and stops at the first failure, each failure showing a
        // toast and keeping the dialog open. Back and outside touches are disabled, so only cancel
        // or a valid number closes it.
        new XXDialog(context, R.layout.dialog_call_phone) {
            @Override
            public void convert(DialogViewHolder holder) {
                EditText editText = holder.getView(R.id.input_number);
                editText.setHint(hint);
                holder.setOnClick(R.id.delete, v -> {
                    editText.setText("");
                });
                holder.setOnClick(R.id.delete_cancel, v -> {
                    dismiss();
                });
                holder.setOnClick(R.id.delete_sure, v -> {
                    // The analytics event is logged on every confirm tap, including taps that then
                    // fail validation.
                    YouMengUtils.onEvent(context, YouMengUtils.haveVoiceNum);
                    // The network check comes first, so while offline no input error is shown,
                    // whatever was typed.
                    if (!BaseUtils.isNetworkConnected(context)) {
                        com.elmetra.kids.im.utils.ToastUtils.showToast("无网络连接，请检查你的网络");
                        return;
                    }
                    // Reads the same field as editText, through the holder lookup.
                    if (TextUtils.isEmpty(((EditText) holder.getView(R.id.input_number)).getText().toString())) {
                        ToastUtils.showLong("号码不能为空");
                        return;
                    }
                    // A number not starting with "1" is rejected, e.g. "23800138000" fails here
                    // even though it has 11 digits.
                    if (!editText.getText().toString().startsWith("1")) {
                        ToastUtils.showLong("请输入正确的手机号");
                        return;
                    }
                    // Only a minimum is enforced: "1380013" (7 digits) is rejected, while 11 or
                    // more digits pass, so a 12-digit entry is accepted.
                    if (editText.getText().toString().length() < 11) {
                        ToastUtils.showLong("请输入正确的手机号");
                        return;
                    }
                    // The only reporting path here that tolerates a missing listener; without one
                    // the dialog simply closes.
                    if (onDialogClick != null) {
                        onDialogClick.dialogViewClick(v, editText.getText().toString());
                    }
                    dismiss();
                });
            }
        }.setCanceledOnTouchOutside(false).setCancelAble(false).setWidthAndHeight(BaseUtils.dp2px(320, context), BaseUtils.dp2px(180, context)).showDialog();
    }

    //删除照片
    public void deletePhoto(Context context) {
        // Locked against back and outside touches, so the user must pick cancel or confirm.
        new XXDialog(context, R.layout.dialog_delete_photo) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.delete_cancel, v -> dismiss());
                holder.setOnClick(R.id.delete_sure, v -> {
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
            }
        }.setCancelAble(false).setCanceledOnTouchOutside(false).setWidthAndHeight(BaseUtils.dp2px(320, context), BaseUtils.dp2px(180, context)).showDialog();
    }

    //失败提示
    public XXDialog photoFail(Context context, String s) {
        // Returns the shown dialog so the caller can close it later. Cancel behaviour is left at
        // the library default, unlike photoUnconnect and photoProgress, which lock it.
        XXDialog dialog = new XXDialog(context, R.layout.dialog_photo_fail) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tips, s);
            }
        }.setWidthAndHeight(BaseUtils.dp2px(80, context), BaseUtils.dp2px(80, context));
        return dialog.showDialog();
    }

    //未连接提示
    public XXDialog photoUnconnect(Context context) {
        // Cannot be dismissed by the user, so the caller must keep the returned dialog and dismiss
        // it itself.
        XXDialog dialog = new XXDialog(context, R.layout.dialog_photo_unconnect) {
            @Override
            public void convert(DialogViewHolder holder) {
            }
        };
        return dialog.setCanceledOnTouchOutside(false).setCancelAble(false).setWidthAndHeight(BaseUtils.dp2px(110, context), BaseUtils.dp2px(80, context))
                .showDialog();
    }

    //成功提示
    public XXDialog photoSuccess(Context context, String s) {
        // Explicitly cancellable by back or outside touch, so the user can close it before the
        // caller does.
        XXDialog dialog = new XXDialog(context, R.layout.dialog_photo_success) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tips, s);
            }
        };
        return dialog.setCanceledOnTouchOutside(true).setCancelAble(true).setWidthAndHeight(BaseUtils.dp2px(80, context), BaseUtils.dp2px(80, context))
                .showDialog();
    }

    //进度条
    public XXDialog photoProgress(Context context) {
        // Locked like photoUnconnect; the caller is responsible for dismissing the returned dialog
        // when the work finishes.
        XXDialog dialog = new XXDialog(context, R.layout.dialog_photo_progress) {
            @Override
            public void convert(DialogViewHolder holder) {
            }
        };
        return dialog.setCancelAble(false).setCanceledOnTouchOutside(false).setWidthAndHeight(BaseUtils.dp2px(80, context), BaseUtils.dp2px(80, context))
                .showDialog();
    }

    //远程拍照弹窗
    public void remotePhoto(Context context) {
        // All four buttons, cancel included, report with null data and then close, so the listener
        // receives a cancel event too and must tell the buttons apart by id.
        new XXDialog(context, R.layout.dialog_remote_photo) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.save_photo, v -> {  //保存图片
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
                holder.setOnClick(R.id.share_photo, v -> { //分享图片
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
                holder.setOnClick(R.id.delete_photo, v -> { //删除图片
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
                holder.setOnClick(R.id.cancel_photo, v -> { //取消图片
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
            }
        }.fromBottom().showDialog();
    }

    //等待绑定弹窗
    public void dialogWait(Context context) {
        // Both buttons only close the dialog; the listener is never called.
        new XXDialog(context, R.layout.dialog_wait_bind) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.getView(R.id.dialog_close).setOnClickListener(v -> { //右上角取消
                    dismiss();
                });
                holder.getView(R.id.sure).setOnClickListener(v -> { // 确定
                    dismiss();
                });
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 320)).fromBottom().showDialog();
    }

    //区域半径设置弹窗
    public void setArea(Context context) {
        // The seek bar progress is an offset from a 200 m base. The plus and minus buttons move it
        // in steps of 100, clamped to 0..1800, which is 200..2000 m on the label.
        new XXDialog(context, R.layout.dialog_area) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.save, v -> {  //保存
                });
                EditText editText = holder.getView(R.id.edit_name);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                TextView text = holder.getView(R.id.text);
                SeekBar seekBar = holder.getView(R.id.seekBar);

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Example: progress 350 shows "550m". The plus/minus buttons change
                        // progress through setProgress, which fires this listener as well, so the
                        // label follows them too.
                        text.setText(progress + 200 + "m");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                //减
                holder.setOnClick(R.id.reduce, v -> {
                    // Clamps at zero: from 50, one tap on minus gives 0, not -100.
                    if (seekBar.getProgress() < 100) {
                        seekBar.setProgress(0);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() - 100);
                    }
                });
                //加
                holder.setOnClick(R.id.add, v -> {
                    // Clamps the top: 1750 + tap gives 1800, and 1700 + tap also gives 1800
                    // through the else branch.
                    if (seekBar.getProgress() > 1700) {
                        seekBar.setProgress(1800);
                    } else {
                        seekBar.setProgress(seekBar.getProgress() + 100);
                    }

                });
            }
        }.setCancelAble(false).setCanceledOnTouchOutside(false).fromBottom().showDialog();
    }

    //时间选择器
    public void selectTime(Context context, String content) {
        // content must be non-null. It is either one of the two placeholder labels or a range in
        // the exact form "HH:MM-HH:MM", which is the same form the complete button produces.
        new XXDialog(context, R.layout.dialog_time_select) {
            @Override
            public void convert(DialogViewHolder holder) {
                WheelView startHour = holder.getView(R.id.start_hour);
                WheelView startMin = holder.getView(R.id.start_min);
                WheelView to = holder.getView(R.id.wv_to);
                WheelView endHour = holder.getView(R.id.end_hour);
                WheelView endMin = holder.getView(R.id.end_min);

                // 时
                NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23);
                startHour.setAdapter(hourAdapter);
                // 分
                NumericWheelAdapter minAdapter = new NumericWheelAdapter(0, 59);
                startMin.setAdapter(minAdapter);

                // 至
                final List<String> toList = new ArrayList<>();
                toList.add("至");
                to.setAdapter(new ArrayWheelAdapter<>(toList));

                // 时
                NumericWheelAdapter hourAdapter2 = new NumericWheelAdapter(0, 23);
                endHour.setAdapter(hourAdapter2);
                // 分
                NumericWheelAdapter minAdapter2 = new NumericWheelAdapter(0, 59);
                endMin.setAdapter(minAdapter2);


                //设置不可循环滚动
                startHour.setCyclic(false);
                startMin.setCyclic(false);
                endHour.setCyclic(false);
                endMin.setCyclic(false);
                to.setCyclic(false);

                //判断 之前是什么时间
                if (!content.equals("添加禁用时间段") && !content.equals("添加时间段")) {
                    // Fixed offsets assume two-digit fields: "08:30-17:45" gives 8, 30, 17 and 45.
                    // A shorter string throws StringIndexOutOfBoundsException, and a non-numeric
                    // field throws NumberFormatException.
                    String strHour = content.substring(0, 2);
                    String strMin = content.substring(3, 5);
                    String endHours = content.substring(6, 8);
                    String endMins = content.substring(9,11);
                    startHour.setCurrentItem(Integer.valueOf(strHour));
                    startMin.setCurrentItem(Integer.valueOf(strMin));
                    endHour.setCurrentItem(Integer.valueOf(endHours));
                    endMin.setCurrentItem(Integer.valueOf(endMins));
                } else {
                    startHour.setCurrentItem(0);
                    startMin.setCurrentItem(0);
                    endHour.setCurrentItem(0);
                    endMin.setCurrentItem(0);
                }
                //时间选择器取消
                holder.setOnClick(R.id.time_cancel, v -> dismiss());
                //时间选择器完成
                holder.setOnClick(R.id.complete, v -> {
                    // getItem returns a boxed Integer, which the cast unboxes, giving the hour or
                    // minute value itself.
                    int shour = (int) startHour.getAdapter().getItem(startHour.getCurrentItem());
                    int smin = (int) startMin.getAdapter().getItem(startMin.getCurrentItem());
                    int ehour = (int) endHour.getAdapter().getItem(endHour.getCurrentItem());
                    int emin = (int) endMin.getAdapter().getItem(endMin.getCurrentItem());
                    // The end must be strictly later than the start: 09:30-09:30 and 10:00-09:59
                    // are both rejected and the dialog stays open. A range crossing midnight, such
                    // as 22:00-06:00, cannot be entered.
                    if (shour > ehour) {
                        ToastUtils.showLong("结束时间大于开始时间");
                        return;
                    } else if (shour == ehour) {
                        if (smin >= emin) {
                            ToastUtils.showLong("结束时间大于开始时间");
                            return;
                        }
                    }
                    // Zero-pads each field to two digits, e.g. 9, 5, 17, 0 becomes "09:05-17:00",
                    // so the result can be parsed again when the dialog is reopened with it.
                    StringBuffer buffer = new StringBuffer();
                    if (shour < 10) {
                        buffer.append("0" + shour);
                    } else {
                        buffer.append(shour);
                    }
                    buffer.append(":");
                    if (smin < 10) {
                        buffer.append("0" + smin);
                    } else {
                        buffer.append(smin);
                    }
                    buffer.append("-");
                    if (ehour < 10) {
                        buffer.append("0" + ehour);
                    } else {
                        buffer.append(ehour);
                    }
                    buffer.append(":");
                    if (emin < 10) {
                        buffer.append("0" + emin);
                    } else {
                        buffer.append(emin);
                    }
                    onDialogClick.dialogViewClick(v, buffer.toString());
                    dismiss();
                });
            }
        }.fromBottom().showDialog();
    }

    //关闭手表弹窗
    public void closeDevice(Context context) {
        // Confirm and cancel both close first and then report with null data, so the listener is
        // told about a cancel and must branch on the view id.
        new XXDialog(context, R.layout.dialog_close_device) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.close_device_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        onDialogClick.dialogViewClick(v, null);
                    }
                });
                holder.setOnClick(R.id.close_device_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        onDialogClick.dialogViewClick(v, null);
                    }
                });
            }
        }.showDialog();
    }

    //解除绑定弹窗
    public void unbind(Context context, String name) {
        // The name replaces the layout's message only when it is non-empty; null or "" leaves the
        // layout's default text in place.
        new XXDialog(context, R.layout.dialog_unbind) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.getView(R.id.cancel).setOnClickListener(v -> dismiss());
                TextView content = holder.getView(R.id.content);
                holder.getView(R.id.dialog_unbind_sure).setOnClickListener(v -> {
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
                if (!TextUtils.isEmpty(name)) {
                    content.setText(name);
                }
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 160)).showDialog();
    }

    //绑定设备弹窗
    public void goBind(Context context) {
        // The dismiss button only closes; the bind button reports with null data and then closes.
        new XXDialog(context, R.layout.dialog_bind_device) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.getView(R.id.dimss).setOnClickListener(v -> dismiss());
                holder.getView(R.id.bt_bind).setOnClickListener(v -> {
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
            }
        }.showDialog();
    }

    //休眠提示弹窗
    public void setSleep(Context context, String tips) {
        // Shows the caller's text and locks back and outside touches, so its single button is the
        // only way out and it always reports.
        new XXDialog(context, R.layout.dialog_sleep) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.tips, tips);
                holder.setOnClick(R.id.delete_sure, v -> {
                    onDialogClick.dialogViewClick(v, null);
                    dismiss();
                });
            }
        }.setCancelAble(false).setCanceledOnTouchOutside(false).setWidthAndHeight(BaseUtils.dp2px(320, context), BaseUtils.dp2px(160, context)).showDialog();
    }

    //查找手表
    public void findWatch(Context context) {
        // Its only button just closes; nothing is reported, even though it reuses the bt_bind id.
        new XXDialog(context, R.layout.dialog_find_watch) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.bt_bind, v -> {
                    dismiss();
                });
            }
        }.setCancelAble(false).setCanceledOnTouchOutside(false).setWidthAndHeight(BaseUtils.dp2px(320, context), BaseUtils.dp2px(110, context)).showDialog();
    }

    /**
     * Offers two image sources; each reports with null data, then closes, and the caller branches
     * on whether my_photo or camera was clicked.
     */
    public void childUserInfo(Context context) {
        new XXDialog(context, R.layout.dialog_avatar) {
            @Override
            public void convert(DialogViewHolder holder) {
                //取消
                holder.getView(R.id.cancel).setOnClickListener(
                        v -> dismiss()
                );
                holder.getView(R.id.my_photo).setOnClickListener(
                        v -> {
                            onDialogClick.dialogViewClick(v, null);
                            dismiss();
                        }
                );
                holder.getView(R.id.camera).setOnClickListener(
                        v -> {
                            onDialogClick.dialogViewClick(v, null);
                            dismiss();
                        }
                );
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 360), BaseUtils.Dp2px(context, 200)).fromBottom().showDialog();
    }

    //设备二维码弹窗 可保存到本地
    public void childCode(Context context, BindData bindData) {
        new XXDialog(context, R.layout.dialog_code) {
            @Override
            public void convert(DialogViewHolder holder) {
                // The QR bitmap is generated from bindData.deviceId each time the dialog is built,
                // so bindData must be non-null.
                Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(bindData.deviceId, 500, 500, "UTF-8",
                        "H", "1", Color.BLACK, Color.WHITE, null,
                        0f, null);
                holder.getView(R.id.close).setOnClickListener( //关闭
                        v -> dismiss()
                );
                ImageView imageView = holder.getView(R.id.imageView4);
                // Save reports the bitmap itself as data and leaves the dialog open, so the user
                // can save more than once and must press close to leave.
                holder.getView(R.id.save).setOnClickListener( //保存到本地
                        v -> {
                            onDialogClick.dialogViewClick(v, qrcodeBitmap);
                        }
                );
                imageView.setImageBitmap(qrcodeBitmap);
            }
        }.showDialog();
    }

    /**
     * Shows queued requests one at a time and removes each from the caller's list as it is
     * displayed, so the list is mutated and an empty list throws IndexOutOfBoundsException. The
     * adapter uses activity and the dialog uses context.
     */
    public void apply(Context context, List<BindData> list, Activity activity, ImageView orsureBt) {
        new XXDialog(context, R.layout.dialog_pop) {
            @Override
            public void convert(DialogViewHolder holder) {
                RecyclerView orsureRlv = holder.getView(R.id.recyclerView);
                ApplyAdapter applyAdapter = new ApplyAdapter(activity, R.layout.dialog_apply_watch);
                // The size is taken before removing, so it counts the shown item plus those
                // waiting. With 3 requests it is set to 3 and 2 remain in the list.
                applyAdapter.setSize(list.size());
                BindData data = list.remove(0);
                orsureRlv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                orsureRlv.setAdapter(applyAdapter);
                applyAdapter.addData(data);
                if (orsureBt != null) {
                    orsureBt.setVisibility(View.VISIBLE);
                }
                applyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.apply_inject:
                                // Reports the current item, then advances. Continuing the example:
                                // 2 remain, so the size becomes 2 and 1 is left. On the last tap
                                // the list is empty, the icon is hidden and the dialog closes.
                                onDialogClick.dialogViewClick(view, applyAdapter.getItem(0));
                                if (list.size() > 0) {
                                    applyAdapter.replaceData(new ArrayList<>());
                                    applyAdapter.setSize(list.size());
                                    applyAdapter.addData(list.remove(0));
                                    if (orsureBt != null) {
                                        orsureBt.setVisibility(View.VISIBLE);   //显示图标
                                    }
                                } else {
                                    if (orsureBt != null) {
                                        orsureBt.setVisibility(View.INVISIBLE);  //隐藏图标
                                    }
                                    dismiss();
                                }
                                break;
                            // Close reports Integer -1 instead of an item and leaves any unshown
                            // requests in the caller's list. It keeps the icon visible, since
                            // requests may still be pending.
                            case R.id.apply_close:
                                if (orsureBt != null) {
                                    orsureBt.setVisibility(View.VISIBLE);   //显示图标
                                }
                                onDialogClick.dialogViewClick(view, -1);
                                dismiss();
                                break;
                            // Same advance flow as apply_inject, so the listener distinguishes
                            // accept from the other action only by view id.
                            case R.id.apply_sure:
                                onDialogClick.dialogViewClick(view, applyAdapter.getItem(0));
                                if (list.size() > 0) {
                                    applyAdapter.replaceData(new ArrayList<>());
                                    applyAdapter.setSize(list.size());
                                    applyAdapter.addData(list.remove(0));
                                    if (orsureBt != null) {
                                        orsureBt.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (orsureBt != null) {
                                        orsureBt.setVisibility(View.INVISIBLE);
                                    }
                                    dismiss();
                                }
                                break;
                        }
                    }
                });
            }
        }.setWidthAndHeight(BaseUtils.Dp2px(context, 340), BaseUtils.Dp2px(context, 320)).showDialog();
    }

    /**
     * Shows the given code text, is locked against back and outside touches, and reports only if a
     * listener is set.
     */
    public void qrCodeError(Context context, String code) {
        new XXDialog(context, R.layout.dialog_qrcode_error) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setText(R.id.code_error, code);
                holder.setOnClick(R.id.sure_code, v -> {
                    dismiss();
                    if (onDialogClick != null) {
                        onDialogClick.dialogViewClick(v, null);
                    }
                });
            }
        }.setCanceledOnTouchOutside(false).setCancelAble(false).setWidthAndHeight(BaseUtils.dp2px(300, context), BaseUtils.dp2px(160, context)).showDialog();
    }

    //绑定请求弹窗
    public void injectOrsure(Context context, List<BindData> list, ImageView orsureBt) {
        // Same one-at-a-time queue as apply, also removing from the caller's list, with no count
        // and no close branch. Because the dialog is locked, it ends only when every request has
        // been acted on.
        new XXDialog(context, R.layout.dialog_pop) {
            @Override
            public void convert(DialogViewHolder holder) {
                RecyclerView orsureRlv = holder.getView(R.id.recyclerView);
                BindData data = list.remove(0);
                BindApplyAdapter bindApplyAdapter = new BindApplyAdapter(R.layout.dialog_bind_apply, context);
                bindApplyAdapter.addData(data);
                orsureRlv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                orsureRlv.setAdapter(bindApplyAdapter);
                if (orsureBt != null) {
                    orsureBt.setVisibility(View.VISIBLE);
                }
                bindApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every child click the adapter reports is forwarded with the current
                        // item, whichever button it was, so the listener must branch on the view
                        // id.
                        onDialogClick.dialogViewClick(view, bindApplyAdapter.getData().get(0));
                        if (list.size() > 0) {
                            bindApplyAdapter.replaceData(new ArrayList<>());
                            bindApplyAdapter.addData(list.remove(0));
                            if (orsureBt != null) {
                                orsureBt.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (orsureBt != null) {
                                orsureBt.setVisibility(View.INVISIBLE);
                            }
                            dismiss();
                        }
                    }
                });
            }
        }.setCancelAble(false).setCanceledOnTouchOutside(false).setWidthAndHeight(BaseUtils.Dp2px(context, 320), BaseUtils.Dp2px(context, 220)).showDialog();

    }

    /**
     * dialogViewClick's data varies by dialog: null, a String, a Bitmap, a BindData, or Integer -1
     * from apply's close button. dialogData is called only by dialogWrite.
     */
    public interface OnDialogClick {
        void dialogViewClick(View v, Object data);

        void dialogData(Object o);
    }

    //检查更新对话框
    public void update(Context context, UpdateData updateData) {
        XXDialog dialog = new XXDialog(context, R.layout.dialog_update) {
            @Override
            public void convert(DialogViewHolder holder) {
                //版本号
                holder.setText(R.id.version_code,updateData.appversion);
                holder.setOnClick(R.id.update, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the download link with ACTION_VIEW and leaves the dialog open, so
                        // returning to the app shows it again.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(updateData.download));
                        context.startActivity(intent);
                    }
                });
                RecyclerView rlvUpdate = holder.getView(R.id.recyclerView);
                UpdateAdapter updateAdapter = new UpdateAdapter(R.layout.item_update);
                rlvUpdate.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false));
                rlvUpdate.setAdapter(updateAdapter);
                // Each line of the update notes becomes one row. Java's split drops trailing empty
                // strings, so "fix a\nfix b\n" gives two rows, not three.
                if (updateData.updatecontent.contains("\n")){
                    updateAdapter.addData(Arrays.asList(updateData.updatecontent.split("\n")));
                }else {
                    updateAdapter.addData(updateData.updatecontent);
                }
                // The bg view is the only close control set up here; for a forced update it is
                // hidden, so none of the handlers set here can close the dialog.
                holder.setOnClick(R.id.bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                if (updateData.isforce){
                    holder.getView(R.id.bg).setVisibility(View.GONE);
                }
            }
        };
        // Back and outside touches are disabled only for forced updates; otherwise the library
        // defaults apply.
        if (updateData.isforce){
            dialog.setCanceledOnTouchOutside(false).setCancelAble(false);
        }
        dialog.setWidthAndHeight(BaseUtils.Dp2px(context,320),BaseUtils.Dp2px(context,440)).showDialog();
    }
}
