/*
 * Lists a ChooseDialog's choices, one label button per row from a shared item layout. The listener
 * list runs parallel to items by index: the listener at position i handles row i, and a click
 * closes the dialog.
 */
package com.ixnolix.cnlib.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;

import java.util.List;

public class ChooseDialogAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater mInflater = null;
    private ChooseDialog dialog = null;
    private List<CharSequence> items = null;
    private List<ChooseDialog.OnSeparateItemClickListener> listeners = null;

    /**
     * The dialog must be non-null because its context builds the inflater; both lists are kept by
     * reference.
     */
    public ChooseDialogAdapter(ChooseDialog dialog, List<CharSequence> items,
                               List<ChooseDialog.OnSeparateItemClickListener> listeners) {
        this.dialog = dialog;
        this.mInflater = LayoutInflater.from(dialog.getContext());
        this.items = items;
        this.listeners = listeners;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View v = mInflater.inflate(R.layout.cnlib_item_dialog_choose, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.setText(R.id.btn_label, items.get(position));
        // When a row's index lies past the end of the listener list, or the list is null or empty,
        // this bind sets no click listener, so tapping the row neither dismisses nor calls back.
        if (listeners != null && listeners.size() > 0 && position < listeners.size()) {
            holder.setOnClickListener(R.id.btn_label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, and the callback still
                    // receives the dialog and the row index. A row added with a null listener only
                    // dismisses.
                    dialog.dismiss();
                    if (listeners.get(position) != null)
                        listeners.get(position).onClick(dialog, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return StringUtil.getCount(items);
    }

}
