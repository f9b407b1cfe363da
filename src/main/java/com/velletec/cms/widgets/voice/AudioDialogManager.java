/*
 * Shows a recording dialog and updates its status text and microphone level while a recording
 * runs. showRecordingDialog must come first. Every other method does nothing unless that dialog is
 * showing, and dimissDialog drops it, so later updates are ignored until the next show.
 */
package com.velletec.cms.widgets.voice;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletec.cms.R;

import dyk.commonlibrary.utils.DensityUtils;

public class AudioDialogManager {
	private Context mContext;
	private Dialog mDialog;
	private AudioRecordMicView micView;
	private TextView mLable;

	public AudioDialogManager(Context context) {
		this.mContext = context;
	}

	public void showRecordingDialog() {
		mDialog = new Dialog(this.mContext, R.style.Theme_AudioDialog);
		View view = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_recorder, null);
		// The width is half the screen width, e.g. 540 px on a 1080 px screen, and the height
		// wraps the content.
		mDialog.setContentView(view, new LinearLayout.LayoutParams((int)((double) DensityUtils.getmScreenWidth()*0.5), LinearLayout.LayoutParams.WRAP_CONTENT));
		mLable = (TextView) mDialog.findViewById(R.id.tv_recorder_info);
		micView= (AudioRecordMicView) mDialog.findViewById(R.id.mic_recoder);
		mDialog.show();

	}

	public void recording() {
		if (mDialog != null && mDialog.isShowing()) {
			mLable.setText("手指上滑，取消保存");
		}
	}

	public void wantToCancel() {
		if (mDialog != null && mDialog.isShowing()) {
			mLable.setText("松开手指，取消保存");
		}
	}

	public void reconginzing() {
		if (mDialog != null && mDialog.isShowing()) {
			mLable.setText("识别中...");
		}
	}

	public void tooShort() {
		if (mDialog != null && mDialog.isShowing()) {
			mLable.setText("录音时间过短");
		}
	}

	public void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			// Clearing the reference turns the guarded status and level methods into no-ops until
			// showRecordingDialog runs again.
			mDialog = null;
		}

	}

	public void updateVoiceLevel(int level) {
		if (mDialog != null && mDialog.isShowing()) {
			micView.setLevel(level);
		}

	}

}
