/*
 * Shows the price of a charge and two payment options, and reports the user's pick to
 * OnSelectPayTypeListener. getInstance stores a mode, the starting payment option and the charge
 * in the arguments, and onCreateView reads them back. In mode 0 the fragment shows a pay button
 * and a close icon whose tap finishes the activity. Any other mode hides the button and asks the
 * hosting DialogPayActivity to replace the content, both on close and after a pick. The price text
 * is set again from the same charge whenever BaseFragment's resume and show hooks fire.
 */
package com.elmetra.kids.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elmetra.kids.R;
import com.elmetra.kids.activity.DialogPayActivity;
import com.elmetra.kids.net.data.ChargeData;
import com.socks.library.KLog;

import java.text.DecimalFormat;

public class DialogPayTypeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.zhifubao_img)
    ImageView zhifubaoImg;
    @BindView(R.id.sum)
    TextView sumTv;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.pay)
    Button payBt;

    /**
     * This listener must be set before wx_pay or zhifubao_pay is tapped, because both branches
     * call it without a null check.
     */
    public OnSelectPayTypeListener onSelectPayTypeListener;

    /**
     * Mode read from the arguments: 0 gets the pay button and the finishing close; any other value
     * gets the back behaviour.
     */
    public int type;
    int payType;
    ChargeData.Charge charge;

    /**
     * The charge is stored under "setMeal", the key onCreateView reads it back from; a missing int
     * key reads as 0.
     */
    public static DialogPayTypeFragment getInstance(int type, int payType, ChargeData.Charge charge) {
        DialogPayTypeFragment dialogPayTypeFragment = new DialogPayTypeFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("payType", payType);
        b.putParcelable("setMeal", charge);


        dialogPayTypeFragment.setArguments(b);
        return dialogPayTypeFragment;
    }

    public void setOnSelectPayTypeListener(OnSelectPayTypeListener onSelectPayTypeListener) {
        this.onSelectPayTypeListener = onSelectPayTypeListener;
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, rounding half-even: 7.5
     * gives "7.50".
     */
    public  String formatPrice(double f) {
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        KLog.a(decimalFormat.format(f));
        return decimalFormat.format(f);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_pay_type, container, false);
        unbinder = ButterKnife.bind(this, view);

        type = getArguments().getInt("type");
        payType = getArguments().getInt("payType");
        charge = getArguments().getParcelable("setMeal");

        if (type == 0) {
            close.setImageResource(R.mipmap.close_activation);
            payBt.setVisibility(View.VISIBLE);
        } else {
            close.setImageResource(R.mipmap.title_back);
            payBt.setVisibility(View.GONE);
        }

        // payType 0 marks wxImg with the selection drawable, and any other value marks
        // zhifubaoImg; the two images always get opposite drawables.
        if (payType == 0) {
            wxImg.setImageResource(R.drawable.selection);
            zhifubaoImg.setImageResource(R.drawable.choice);
        } else {
            wxImg.setImageResource(R.drawable.choice);
            zhifubaoImg.setImageResource(R.drawable.selection);

        }

        sumTv.setText(  formatPrice(charge.price));
        return view;
    }

    /**
     * charge is only assigned in onCreateView, so this hook must not fire before the view exists,
     * or sumTv and charge are still null.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        sumTv.setText(  formatPrice(charge.price));
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        sumTv.setText(  formatPrice(charge.price));
    }


    @OnClick({R.id.wx_pay, R.id.close, R.id.zhifubao_pay, R.id.pay})
    public void click(View view) {
        switch (view.getId()) {

            // The pay action is handed to the host activity, and the cast requires
            // DialogPayActivity as the host.
            case R.id.pay:
                if (getActivity() != null) {
                    ((DialogPayActivity) getActivity()).wxPay();
                }

                break;
            case R.id.wx_pay:
                wxImg.setImageResource(R.drawable.selection);
                zhifubaoImg.setImageResource(R.drawable.choice);
                // In mode 0 the pick is only reported. In other modes the host replaces the
                // content first and the listener hears of the pick afterwards.
                if (type == 0) {
                    onSelectPayTypeListener.selectPay(0);
                } else {
                    if (getActivity() != null) {
                        ((DialogPayActivity) getActivity()).replace();
                    }
                    onSelectPayTypeListener.selectPay(0);
                }
                break;
            case R.id.zhifubao_pay:
                wxImg.setImageResource(R.drawable.choice);
                zhifubaoImg.setImageResource(R.drawable.selection);
                if (type == 0) {
                    onSelectPayTypeListener.selectPay(1);
                } else {
                    if (getActivity() != null) {
                        ((DialogPayActivity) getActivity()).replace();
                    }

                    onSelectPayTypeListener.selectPay(1);
                }
                break;

            // Mode 0 ends the whole activity; other modes only ask the host to replace the
            // content.
            case R.id.close:

                if (type == 0) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    if (getActivity() != null) {
                        ((DialogPayActivity) getActivity()).replace();
                    }

                }

                break;
        }
    }

    /**
     * Receives 0 for wx_pay and 1 for zhifubao_pay, the same codes that payType uses in
     * onCreateView.
     */
    public interface OnSelectPayTypeListener {
        void selectPay(int type);
    }
}
