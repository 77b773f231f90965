/*
 * Shows the merchant-application entry screen and adapts it to the certification state fetched
 * through StoreTask. A tap needs a logged-in user; otherwise it opens login and remembers the tap.
 * After a LoginEvent the status is fetched again, and onGetSuccess carries out the remembered tap.
 * The tap opens the document screen when the fetched current step is above zero, and category
 * selection otherwise. A CommitEvent switches the screen to its in-review display without
 * refetching.
 */
package com.valrozo.csc.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valrozo.csc.app.R;
import com.valrozo.csc.app.assistant.busevent.CommitEvent;
import com.valrozo.csc.app.assistant.busevent.LoginEvent;
import com.valrozo.csc.app.assistant.util.Utils;
import com.valrozo.csc.app.bean.CommitStatusData;
import com.valrozo.csc.app.push.PushUtil;
import com.valrozo.csc.app.task.StoreTask;
import com.valrozo.csc.app.view.activity.business.CommitDocumentActivity;
import com.valrozo.csc.app.view.activity.business.SelectCategoryActivity;
import com.valrozo.csc.app.view.activity.login.LoginByCodeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商户申请
 */
public class PartnerFirstFragment extends Fragment implements View.OnClickListener, StoreTask.GetCommitStepHandler {
	private View rootView;
	private Button mButton;
	private TextView tvStatus;
	private StoreTask task;
	/**
	 * The last fetched status. It is null until the first fetch succeeds, and until then
	 * processClick ignores taps.
	 */
	private CommitStatusData commitStatusData;
	// Set when a logged-out tap sent the user to login; the click runs once the status refetched
	// after that login arrives.
	private boolean clickPending;

	@NonNull
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_partner_introduction, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mButton = rootView.findViewById(R.id.btn_order_now);
		tvStatus = rootView.findViewById(R.id.tv_status);
		mButton.setOnClickListener(this);
		task = new StoreTask();
		// The status is fetched once per view creation, and the button does nothing until it
		// arrives.
		task.getCommitLicenseStatus(this);
	}

	@Override
	public void onClick(View view) {
		if (!Utils.isUserLogin()) {
			clickPending = true;
			startActivity(new Intent(getActivity(), LoginByCodeActivity.class));
			return;
		}
		processClick();
	}

	@Override
	public void onStart() {
		// onStart runs on every return to the screen, while the registration lasts until
		// onDestroy. The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onLoginSuccessful(LoginEvent loginEvent) {
		// resultType 1 refetches the status; onGetSuccess runs a pending click with it.
		if (loginEvent.resultType == LoginEvent.EventType.LOGIN_SUCCESSFUL) {
            task.getCommitLicenseStatus(this);
			PushUtil.registerJPushAliasTag();
		}
	}
	
	@Subscribe
	public void onCommitOk(CommitEvent evt) {
		if (evt.resultType == CommitEvent.EventType.COMMIT_DOCUMENT_OK) {
			// Gives the same display as the INREVIEW state in onGetSuccess.
			mButton.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.commit_status1);
		}
	}

	@Override
	public void onGetSuccess(CommitStatusData data) {
		commitStatusData = data;
		// UNCERTIFIED keeps the apply button; any state not listed here leaves the views as they
		// are.
		if (data.getCertificationState().equals("UNCERTIFIED")) {//保持申请按钮可见

		} else if (data.getCertificationState().equals("INREVIEW")) {//审核中
			mButton.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.commit_status1);
		} else if (data.getCertificationState().equals("CERTIFIED")) {//认证过
			mButton.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.commit_status2);
		} else if (data.getCertificationState().equals("FAIL")) {//拒绝认证
			mButton.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.commit_status3);
			// For rejected and expired applications, the status text takes the place of the hidden
			// button as the tap target and runs the same onClick.
			tvStatus.setOnClickListener(this);
		} else if (data.getCertificationState().equals("EXPIRED")) {//过期
			mButton.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.commit_status4);
			tvStatus.setOnClickListener(this);
		}
		// Login is checked again because clickPending was set while logged out. Clearing the flag
		// first makes the pending tap run at most once.
		if (clickPending && Utils.isUserLogin()) {
			clickPending = false;
			processClick();
		}
	}

	private void processClick() {
		if (commitStatusData == null)
			return;
		// A step above zero passes the store name on to the document screen; a step of zero or
		// below starts at category selection.
		if (commitStatusData.getCurrentStep() > 0) {
			Intent intent = new Intent(getActivity(), CommitDocumentActivity.class);
			intent.putExtra("storeName", commitStatusData.getStoreName());
			startActivity(intent);
		} else {
			startActivity(new Intent(getActivity(), SelectCategoryActivity.class));
		}
	}

	@Override
	public void onGetError(String msg) {

	}
}
