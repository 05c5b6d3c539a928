/*
 * Builds a new drop-down list of bound children under an anchor view on each call, with rows drawn
 * by ChildAdapter. The listener is read at tap time, so setting it after the pop is shown still
 * works, and one instance can serve several pops.
 */
package com.elmetra.kids.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.ChildAdapter;
import com.elmetra.kids.net.data.BindData;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.List;

/**
 * The child picker that drops down under an anchor. A tapped child closes it and is reported to
 * the PopDialogClickListener with its index (an Integer).
 */
public class PopWindowUtils {
    private PopDialogClickListener clickListener;

    public void setClickListener(PopDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CustomPopWindow childPop(Activity activity, List<BindData> children, View anchor, int current) {
        // Gives the same list without unread marks, because ids is null.
        return childPopMessage(activity, children, anchor, current, null);
    }

    /**
     * As childPop, and a red dot marks every child whose device id is in ids (unread messages).
     */
    public CustomPopWindow childPopMessage(Activity activity, List<BindData> children, View anchor, int current, List<String> ids) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_child, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        ChildAdapter adapter = new ChildAdapter(R.layout.item_child_select, activity);
        // current is the row the adapter marks as selected.
        adapter.setPosition(current);
        adapter.setIds(ids);
        recyclerView.setAdapter(adapter);
        // Rows are added after the adapter is attached, so the list shows them at once.
        adapter.addData(children);
        // The window is created and shown here. popWindow is final so that the tap handler below
        // can close it.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(anchor, 0, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // The pop closes before the listener runs. The position is boxed to an Integer to
                // fit the Object parameter.
                popWindow.dissmiss();
                if (clickListener != null) {
                    clickListener.popClick(v, position);
                }
            }
        });
        return popWindow;
    }

    public interface PopDialogClickListener {
        void popClick(View view, Object data);
    }
}
