/*
 * Shows one list page chosen by the "type" argument: 0 lists plans through PlansAdapter, and any
 * other value lists orders through OrderAdapter. The three setters may run before or after
 * onCreateView. Each one stores its value and pushes it into the adapter only if that adapter
 * already exists, and onCreateView feeds the stored values in when it builds the adapter. Either
 * order therefore ends with the data shown.
 */
package com.elmetra.kids.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.kids.R;
import com.elmetra.kids.adapter.OrderAdapter;
import com.elmetra.kids.adapter.PlansAdapter;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.data.UsageData;

import java.util.List;

/**
 * One page of the card screen: type 0 lists the card's current plans, type 1 its order history.
 * Data handed over before the view exists is shown once it is created.
 */
public class PayFragment extends BaseFragment {

    public RecyclerView recyclerView;
    private int type;
    private int isWatch;
    private List<UsageData.Plans> plans;
    private List<UsageData.Order> orders;
    private PlansAdapter plansAdapter;
    private OrderAdapter orderAdapter;

    /**
     * Putting type in the arguments lets it survive a system recreation of the fragment, which
     * runs only the no-argument constructor.
     */
    public static PayFragment getInstance(int type) {
        PayFragment fragment = new PayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        // Read here rather than stored by the factory, so a recreated fragment recovers it; the
        // fragment must come from getInstance, or there are no arguments.
        type = getArguments().getInt("type");
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only 0 selects plans; 1 or any other value takes the order branch.
        if (type == 0) {
            plansAdapter = new PlansAdapter(getActivity());
            plansAdapter.setIsWatch(isWatch);
            // Passes whatever setPlansData stored earlier; if it has not run yet, the list is
            // still null here and arrives later through setPlansData.
            plansAdapter.setNewData(plans);
            recyclerView.setAdapter(plansAdapter);
        } else {
            orderAdapter = new OrderAdapter(getActivity());
            orderAdapter.setNewData(orders);
            // A long press on an order copies its number.
            orderAdapter.setOnItemChildLongClickListener((adapter, v, position) -> {
                // The adapter supplies the pressed row's position, and that row's no field is what
                // gets copied.
                String no = orderAdapter.getItem(position).no;
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is empty; the order number is its only text.
                clipboard.setPrimaryClip(ClipData.newPlainText("", no));
                ToastUtils.showToast("已经复制订单编号: " + no);
                // Returning true consumes the long press, so no other long-click handling runs for
                // that child view.
                return true;
            });
            recyclerView.setAdapter(orderAdapter);
        }
        return view;
    }

    public void setUsageData(UsageData usageData) {
        // Kept in a field so onCreateView can hand it to the plans adapter if it runs after this
        // call; for example, a call made before the view exists only stores the value.
        isWatch = usageData.is_watch;
        if (plansAdapter != null) {
            plansAdapter.setIsWatch(isWatch);
        }
    }

    public void setPlansData(List<UsageData.Plans> plans) {
        // Kept even when no adapter exists yet. For example, a call made before onCreateView only
        // stores the list, and onCreateView later passes it to setNewData.
        this.plans = plans;
        if (plansAdapter != null) {
            plansAdapter.setNewData(plans);
        }
    }

    public void setOrderData(List<UsageData.Order> orders) {
        this.orders = orders;
        if (orderAdapter != null) {
            orderAdapter.setNewData(orders);
        }
    }
}
