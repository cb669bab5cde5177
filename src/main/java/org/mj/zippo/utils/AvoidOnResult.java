/*
 * Routes activity results to callbacks. The constructor finds or adds a headless ResultFragment
 * tagged "AvoidOnResult", so one activity shares a single fragment. startForResult gives each
 * request a new code, stores the callback under it and starts the activity from the fragment. The
 * fragment's onActivityResult looks up that code, removes it and calls the callback.
 */
package org.mj.zippo.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

/**
 * Starts an activity for a result and hands the result to a callback instead of the caller's
 * onActivityResult. A headless fragment added to the activity starts the intent and receives the
 * result.
 */
public class AvoidOnResult {
    private static final String TAG = "AvoidOnResult";
    private final ResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        ResultFragment found = (ResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            // commitNow adds the fragment at once, so a second AvoidOnResult on the same activity
            // finds it by tag instead of adding another.
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    public void startForResult(Class<?> activityClass, Callback callback) {
        fragment.startForResult(new Intent(fragment.getActivity(), activityClass), callback);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        /**
         * Codes start at 1 and increase with each request, so every pending callback gets its own
         * key.
         */
        private int nextRequestCode = 1;

        void startForResult(Intent intent, Callback callback) {
            int requestCode = nextRequestCode++;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            // Removing the entry means each callback fires at most once; a code with no stored
            // callback is ignored.
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
