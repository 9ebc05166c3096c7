/*
 * Subclass of ServiceDialogActivity that copies the title and content extras into its fields and
 * offers intent builders for launching it. onCreate and setIntent both copy the extras, so
 * showDialog reads current values both at creation and after onNewIntent.
 * ServiceDialogIntentBuilder's setTitle and setContent write the same keys that injectExtras_
 * reads.
 */
package com.android.ohzb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceDialogActivity_
    extends ServiceDialogActivity
    implements HasViews
{

    public final static String TITLE_EXTRA = "title";
    public final static String CONTENT_EXTRA = "content";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and the base onCreate, then restored. No content
        // view is set here because the base activity only shows a dialog.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Must run before super.onCreate, because the base onCreate calls showDialog, which reads
        // title and content.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the content exists, the same as in the other two
        // setContentView variants.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ServiceDialogIntentBuilder intent(Context context) {
        return new ServiceDialogIntentBuilder(context);
    }

    public static ServiceDialogIntentBuilder intent(android.app.Fragment fragment) {
        return new ServiceDialogIntentBuilder(fragment);
    }

    public static ServiceDialogIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ServiceDialogIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below API level 5, where the back key does not reach onBackPressed by
        // itself. The key still goes to the superclass.
        if ((SdkVersionHelper.getSdkInt() <(5)) && (keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A key overwrites its field only when present, so a missing title or content stays as
            // it was.
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(CONTENT_EXTRA)) {
                content = extras_.getString(CONTENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here is what lets the base class's onNewIntent show values from the
        // replacement intent.
        injectExtras_();
    }

    public static class ServiceDialogIntentBuilder
        extends ActivityIntentBuilder<ServiceDialogIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public ServiceDialogIntentBuilder(Context context) {
            super(context, ServiceDialogActivity_.class);
        }

        public ServiceDialogIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceDialogActivity_.class);
            this.fragment = fragment;
        }

        public ServiceDialogIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceDialogActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result reaches the
            // fragment that built this intent.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result; any other context just starts the
                    // activity without requestCode.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public ServiceDialogIntentBuilder setTitle(String title) {
            // Uses the same literal key as TITLE_EXTRA, so injectExtras_ finds the value.
            return super.extra("title", title);
        }

        public ServiceDialogIntentBuilder setContent(String content) {
            // Uses the same literal key as CONTENT_EXTRA, so injectExtras_ fills content from it.
            return super.extra("content", content);
        }

    }

}
