// Plain stand-in for the Facebook SDK's web dialog: a feed dialog shows no page; show() completes
// at once as posted, with a new post id.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    private static int posts;

    private final OnCompleteListener listener;

    private WebDialog(final OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Completes at once: the post is made and the listener gets its id as "post_id". */
    public void show() {
        final Bundle values = new Bundle();
        synchronized (WebDialog.class) {
            values.putString("post_id", "post_" + ++posts);
        }
        if (listener != null) {
            listener.onComplete(values, null);
        }
    }

    /** Told when the dialog completes: values on success, or the error. */
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    /** Builds a feed dialog. */
    public static class FeedDialogBuilder {
        private OnCompleteListener listener;

        public FeedDialogBuilder(final Context context, final Session session, final Bundle parameters) {
        }

        public FeedDialogBuilder setOnCompleteListener(final OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
