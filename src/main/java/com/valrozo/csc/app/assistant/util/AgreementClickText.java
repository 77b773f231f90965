/*
 * A clickable text span that opens AgreementActivity when tapped. It passes the agreement to show
 * under the AGREEMENT_TYPE extra, and it draws its text in a fixed colour with no underline.
 */
package com.valrozo.csc.app.assistant.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.constant.StaticsConstant;
import com.valrozo.csc.app.view.activity.other.AgreementActivity;

public class AgreementClickText extends ClickableSpan {

    /**
     * The activity is used both to start the agreement screen and to look up the span's colour
     * resource.
     */
    private Activity mActivity;
    private int mType;


    /**
     *
     * @param type 1 代表点击了用户协议 2 代表点击了隐私协议
     */
    public AgreementClickText(Activity activity, int type){
        this.mType = type;
        this.mActivity=activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent=new Intent(mActivity,AgreementActivity.class);
        // Only AGREEMENT_USER_TYPE selects the user agreement. Any other type value, not just the
        // private one, falls through to the private agreement.
        if(mType==StaticsConstant.AGREEMENT_USER_TYPE) {
            intent.putExtra(StaticsConstant.AGREEMENT_TYPE,StaticsConstant.AGREEMENT_USER_TYPE);
            mActivity.startActivity(intent);
        }else{
            intent.putExtra(StaticsConstant.AGREEMENT_TYPE,StaticsConstant.AGREEMENT_PRIVATE_TYPE);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the default link colour and underline first, and the next two
        // lines override both. Calling super afterwards would undo them.
        super.updateDrawState(ds);
        ds.setColor(mActivity.getResources().getColor(R.color.home_color7));
        ds.setUnderlineText(false);
    }
}
