package com.lornetec.live800lib.live800sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lornetec.live800lib.core.data.EvaluationState;
import com.lornetec.live800lib.core.manager.ActivityStack;
import com.lornetec.live800lib.core.manager.CameraStateManager;
import com.lornetec.live800lib.core.manager.MediaStateManager;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView1;
import com.lornetec.live800sdk.R;

/**
 * The evaluation page of the current chat (LIVManager.getEvaluateUrl). Extra "type": 1 when the
 * visitor ended the chat (closing the page closes the chat screens too), 2 when the agent asked.
 * While the camera or the video recorder is open it is put off until the chat screen resumes.
 */
public class EvaluateWebActivity extends BaseActivity {
    WebView webView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 2);
        if (CameraStateManager.getInstance().isCameraLaunched() || MediaStateManager.getInstance().isMediaPageShowing()) {
            CameraStateManager.getInstance().setEvaluatePending(true);
            finish();
            return;
        }
        EvaluationState.getInstance().setEvaluating(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_web);

        ActionbarView1 actionbarView = new ActionbarView1(this);
        actionbarView.userBtn.setVisibility(View.GONE);
        actionbarView.titleTv.setText(getString(R.string.liv_evaluate_title));
        ((LinearLayout) findViewById(R.id.liv_ll)).addView(actionbarView, 0);

        webView = (WebView) findViewById(R.id.liv_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = LIVManager.getInstance().getEvaluateUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            // The chat is offered for evaluation once.
            Conversation conversation = SQLModule.getInstance().getConversationForDB();
            if (conversation != null) {
                conversation.setHasEvaluated(true);
                SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
            }
        }
    }

    @Override
    public void finish() {
        if (type == 1 && webView != null) {
            // finishAll finishes this screen as well, then with type 0.
            type = 0;
            ActivityStack.getInstance().finishAll();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            EvaluationState.getInstance().setEvaluating(false);
            webView.destroy();
        }
        super.onDestroy();
    }
}
