/*
 * Shows a consent dialog that cannot be cancelled and whose message links to the privacy policy
 * and the user agreement, then reports the button press through a listener. onCreate inflates the
 * layout, finds the views, builds the styled text and wires the buttons, in that order, because
 * refreshView and initEvent use the views that initView finds. Tapping a link makes the host
 * Activity open ClauseWebActivity for a result. Only the confirm button records consent in shared
 * preferences before it calls the listener.
 */
package com.welrovel.gogbuy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welrovel.gogbuy.R;
import com.welrovel.gogbuy.activity.ClauseWebActivity;
import com.welrovel.gogbuy.utils.DeviceUtil;

public class ClauseDialog extends Dialog {
    private TextView mContentTv;
    private TextView mRightBtn, mLeftBtn;

    private Context mContext;
    private OnClickBottomListener onClickBottomListener;

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * The context must be an Activity, because the link spans cast it to Activity to start
     * ClauseWebActivity; any other context throws ClassCastException when a link is tapped.
     */
    public ClauseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clause_dialog_layout);
        // Together these stop the back key and outside taps from closing the dialog, so only the
        // two buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initView(){
        mContentTv = findViewById(R.id.dialog_content);
        mRightBtn = findViewById(R.id.dialog_confirm);
        mLeftBtn = findViewById(R.id.dialog_cancel);

    }

    private void refreshView() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("欢迎使用优选购APP。" +
                "我们非常重视您的个人信息和隐私保护，在您使用“优选购”服务之前，请您务必审慎《隐私政策》和《用户协议》，" +
                "并充分理解协议条款内容。我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");

        // Starts ClauseWebActivity with no extras; the agreement span differs only by the
        // isAgreement extra. Request code 100 comes back to the host Activity's onActivityResult.
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((Activity)mContext).startActivityForResult(new Intent(mContext, ClauseWebActivity.class), 100);

            }
        };
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, ClauseWebActivity.class);
                intent.putExtra("isAgreement", true);
                ((Activity)mContext).startActivityForResult(intent, 100);
            }
        };

        // 49..55 covers 《隐私政策》, 56..62 covers 《用户协议》
        ssb.setSpan(privacy,49,55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv.setText(ssb);
        ssb.setSpan(agreement,56,62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv.setText(ssb);

        // All span ranges are fixed character indexes into the appended text, so any change to the
        // wording must move the colour ranges and the clickable ranges together.
        ForegroundColorSpan fcs_privacy = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan fcs_agreement = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(fcs_privacy, 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色为蓝色
        ssb.setSpan(fcs_agreement,56,62,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable spans are still drawn but taps on them do
        // nothing; the last setText carries all four spans.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTv.setText(ssb);
    }

    private void initEvent(){
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Saves true under agree_msg_value and the current version name, each through its
                // own editor and an asynchronous apply.
                SharedPreferences agreeMsg = mContext.getSharedPreferences("agree_msg", Context.MODE_PRIVATE);
                agreeMsg.edit().putBoolean("agree_msg_value", true).apply();
                agreeMsg.edit().putString("version", DeviceUtil.getVersionName(mContext)).apply();
                if (onClickBottomListener != null){
                    onClickBottomListener.goNextPage();
                }

            }
        });
        // Cancel dismisses and calls goNextPage just as confirm does, but writes nothing, so the
        // stored consent flag stays unset.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickBottomListener != null){
                    onClickBottomListener.goNextPage();
                }

            }
        });
    }

    /**
     * Called after either button is pressed; if no listener was set, the dialog just closes.
     */
    public interface OnClickBottomListener{
        public void goNextPage();

    }
}
