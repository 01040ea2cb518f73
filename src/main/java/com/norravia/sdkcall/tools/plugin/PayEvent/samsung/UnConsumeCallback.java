package com.norravia.sdkcall.tools.plugin.PayEvent.samsung;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.List;

/**
 * Answer of SamsungUtils.queryNoConsumableProduct: the owned consumables, or the query error.
 */
public interface UnConsumeCallback {
    void onSuccess(List<OwnedProductVo> items);

    void onFail(ErrorVo errorVo);
}
