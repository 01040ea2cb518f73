package com.norravia.sdkcall.tools.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norravia.sdkcall.App;
import com.norravia.sdkcall.tools.entity.SkuDatas;

/**
 * Local SQLite store of the Google Play orders, one record per store sku id.
 */
public class DBUtils {
    private static final DBUtils ourInstance = new DBUtils();
    private static final String TABLE = "sku_datas";
    private SQLiteDatabase db;

    public static DBUtils getInstance() {
        return ourInstance;
    }

    private DBUtils() {
    }

    /**
     * Opens the database, creating it and its table on first use.
     */
    public void creads(Activity activity) {
        open(activity);
    }

    private synchronized SQLiteDatabase open(Context context) {
        if (db == null) {
            db = context.openOrCreateDatabase("norravia_orders.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (sku_id TEXT PRIMARY KEY, order_id TEXT, extra_data TEXT, access_token TEXT)");
        }
        return db;
    }

    /**
     * Answers 1 when the record is stored, -2 when a record for its sku id already exists.
     */
    public void insertData(SkuDatas skuDatas, InsertReaultCallback callback) {
        if (selectisData(skuDatas.getSkuId()) != null) {
            callback.onInsertReault(-2);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("sku_id", skuDatas.getSkuId());
        values.put("order_id", skuDatas.getOrderId());
        values.put("extra_data", skuDatas.getExtraData());
        values.put("access_token", skuDatas.getAccessToken());
        open(App.getApplication()).insertOrThrow(TABLE, null, values);
        callback.onInsertReault(1);
    }

    /**
     * The record of the store sku id, or null when there is none.
     */
    public SkuDatas selectisData(String skuId) {
        try (Cursor c = open(App.getApplication()).rawQuery("SELECT order_id, extra_data, access_token FROM " + TABLE + " WHERE sku_id = ?", new String[]{skuId})) {
            if (!c.moveToFirst()) {
                return null;
            }
            SkuDatas skuDatas = new SkuDatas();
            skuDatas.setSkuId(skuId);
            skuDatas.setOrderId(c.getString(0));
            skuDatas.setExtraData(c.getString(1));
            skuDatas.setAccessToken(c.getString(2));
            return skuDatas;
        }
    }

    /**
     * Drops the record of an order once its purchase is consumed or has ended unpaid.
     */
    public void deleteData(String orderId) {
        open(App.getApplication()).delete(TABLE, "order_id = ?", new String[]{orderId});
    }

    public interface InsertReaultCallback {
        void onInsertReault(int resultCode);
    }
}
