package com.norravia.sdkcall.tools.plugin.PayEvent.amazon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of the Amazon purchase records (one per receipt) and of the orders waiting for their
 * receipt. Every value goes into the SQL as a parameter.
 */
public class AmazonPurchaseDataSource {
    private static final String DB_NAME = "amazon_iap.db";
    private static final String TABLE_PURCHASES = "purchases";
    private static final String TABLE_ORDERS = "orders";

    public enum PurchaseStatus {
        PAID, FULFILLED, UNAVAILABLE
    }

    private final SQLiteOpenHelper dbHelper;
    private SQLiteDatabase database;

    public AmazonPurchaseDataSource(Context context) {
        dbHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_PURCHASES + " (receipt_id TEXT PRIMARY KEY, user_id TEXT, status TEXT, product_id TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_ORDERS + " (product_id TEXT, order_id TEXT, extra_data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The record of the receipt for that user, or null.
     */
    public AmazonIapManager.PurchaseRecord getPurchaseRecord(String receiptId, String userId) {
        try (Cursor cursor = database.query(TABLE_PURCHASES, new String[]{"status", "product_id"},
                "receipt_id = ? AND user_id = ?", new String[]{receiptId, userId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AmazonIapManager.PurchaseRecord record = new AmazonIapManager.PurchaseRecord();
            record.setReceiptID(receiptId);
            record.setUserID(userId);
            record.setStatus(PurchaseStatus.valueOf(cursor.getString(0)));
            record.setProductId(cursor.getString(1));
            return record;
        }
    }

    /**
     * A receipt is recorded once; a later call for it keeps the first record.
     */
    public void createPurchase(String receiptId, String userId, PurchaseStatus status, String productId) {
        ContentValues values = new ContentValues();
        values.put("receipt_id", receiptId);
        values.put("user_id", userId);
        values.put("status", status.name());
        values.put("product_id", productId);
        database.insertWithOnConflict(TABLE_PURCHASES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void createOrder(String productId, String orderId, String extraData) {
        ContentValues values = new ContentValues();
        values.put("product_id", productId);
        values.put("order_id", orderId);
        values.put("extra_data", extraData);
        database.insert(TABLE_ORDERS, null, values);
    }

    /**
     * Deletes the orders of a product, or the order with that id (AmazonIapManager.deleteOrder
     * passes an order id, the other callers a product id).
     */
    public void deleteAmazonPurchase(String productIdOrOrderId) {
        database.delete(TABLE_ORDERS, "product_id = ? OR order_id = ?", new String[]{productIdOrOrderId, productIdOrOrderId});
    }

    /**
     * Moves the receipt's record from fromStatus to toStatus; false when no record of the receipt
     * is in fromStatus.
     */
    public boolean updatePurchaseStatus(String receiptId, PurchaseStatus fromStatus, PurchaseStatus toStatus) {
        ContentValues values = new ContentValues();
        values.put("status", toStatus.name());
        return database.update(TABLE_PURCHASES, values, "receipt_id = ? AND status = ?", new String[]{receiptId, fromStatus.name()}) > 0;
    }

    /**
     * The latest order of the product, or null.
     */
    public AmazonIapManager.PurchaseAmazon getPurchaseAmazon(String productId) {
        try (Cursor cursor = database.query(TABLE_ORDERS, new String[]{"order_id", "extra_data"},
                "product_id = ?", new String[]{productId}, null, null, "rowid DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AmazonIapManager.PurchaseAmazon order = new AmazonIapManager.PurchaseAmazon();
            order.setProductId(productId);
            order.setOrderId(cursor.getString(0));
            order.setExtraData(cursor.getString(1));
            return order;
        }
    }
}
