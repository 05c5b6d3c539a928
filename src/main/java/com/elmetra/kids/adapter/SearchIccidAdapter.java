package com.elmetra.kids.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elmetra.kids.R;
import com.elmetra.kids.net.data.IccidData;
import com.elmetra.kids.net.data.SumData;

import java.util.List;

/**
 * The ICCID search history: type 0 is the count row (SumData), type 1 a searched ICCID
 * (IccidData). A history row reports taps on content (search again) and delete.
 */
public class SearchIccidAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SearchIccidAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_iccid_sum);
        addItemType(1, R.layout.item_iccid_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.sum, "历史查询（" + ((SumData) item).sum + "）");
        } else {
            IccidData iccidData = (IccidData) item;
            helper.setText(R.id.name, iccidData.iccid);
            helper.setText(R.id.time, iccidData.time);
            helper.addOnClickListener(R.id.content);
            helper.addOnClickListener(R.id.delete);
        }
    }
}
