// Stand-in for the helper library's list adapter base: getView makes a row with newView only
// when there is none to reuse, then always fills it with bindView.
package yuku.afw.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class EasyAdapter extends BaseAdapter {
    public static final String TAG = EasyAdapter.class.getSimpleName();

    public abstract View newView(int position, ViewGroup parent);

    public abstract void bindView(View view, int position, ViewGroup parent);

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = convertView != null ? convertView : newView(position, parent);
        bindView(view, position, parent);
        return view;
    }
}
