/*
 * Keeps a local shopping cart in one SQLite table, with product id, name, quantity, unit type,
 * image, sku and category all stored as text. Nothing in the schema stops two rows from sharing a
 * pid. Callers that want one row per product must call checkProduct and then pick addToCart or
 * updateToCart. getQty and getType fall back to "0" and "dz" when a product has no row. Raising
 * the version drops the cart table and recreates it empty.
 */
package com.mimero.marwelenterprise.Coustm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes every cart row.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "notes_db";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // create cart table
        db.execSQL(tables.CREATE_TABLE_CART);
    }

    /**
     * Ignores both version numbers: any upgrade drops the table and rebuilds it with no data
     * migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + tables.TABLE_CART);
        // create new tables
        onCreate(db);
    }



    /**
     * Returns true when at least one row has this pid. The cursor is closed on both branches
     * before returning.
     */
    public boolean checkProduct(String pid) {
        String selectQuery = "SELECT  * FROM " + tables.TABLE_CART + " WHERE "
                + tables.pid + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null pid gives the text "null", so a null id is matched as that
        // literal string.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pid)});



        if (cursor.moveToFirst() ) {
            cursor.close();
            return true;
        }else{
            cursor.close();
            return false;
        }

    }

    /**
     * Sets qty and type on every row with this pid. The return value is the number of rows
     * changed, with 0 when none match, not a row id.
     */
    public long updateToCart(String pid,String qty,String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Database.tables.qty, qty);
        values.put(Database.tables.type, type);
        long id = db.update(tables.TABLE_CART, values, tables.pid + "= ?", new String[]{String.valueOf(pid)});
        db.close();
        return id;
    }
    public String getQty(String pid) {
        String selectQuery = "SELECT  * FROM " + tables.TABLE_CART + " WHERE "
                + tables.pid + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pid)});

        // A product with no row reports quantity "0".
        String qty ="0";

        // Only the first matching row is read if duplicates exist.
        if (cursor.moveToFirst() ) {
         qty = cursor.getString(cursor.getColumnIndex(tables.qty));
        }
        cursor.close();

        return qty;
    }
    /**
     * Passing a null where-clause deletes every row in the cart.
     */
    public void clearCart() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tables.TABLE_CART,null,null);
    }
    public String getType(String pid) {
        String selectQuery = "SELECT  * FROM " + tables.TABLE_CART + " WHERE "
                + tables.pid + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pid)});

        // A product with no row reports type "dz".
        String type ="dz";

        if (cursor.moveToFirst() ) {
            type = cursor.getString(cursor.getColumnIndex(tables.type));
        }
        cursor.close();

        return type;
    }
    /**
     * Removes every row with this pid, including any duplicates.
     */
    public void  deleteItemToCart(String pid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tables.TABLE_CART, tables.pid + "=?", new String[]{pid});

    }

    /**
     * Always inserts a new row, even when the pid is already present. Returns the new row id, or
     * -1 if SQLite rejects the insert.
     */
    public long addToCart(String pid,String name,String qty,String type,String img,String sku,String category) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Database.tables.pid, pid);
        values.put(Database.tables.name, name);
        values.put(Database.tables.qty, qty);
        values.put(Database.tables.type, type);
        values.put(Database.tables.img, img);
        values.put(Database.tables.sku, sku);
        values.put(Database.tables.category, category);
        long id = db.insert(tables.TABLE_CART, null, values);
        db.close();
        return id;
    }


    /**
     * Builds one Cart per row, in whatever order SQLite returns them, since the query has no ORDER
     * BY. An empty table gives an empty list.
     */
    public List<Cart> getCartItems() {
        List<Cart> cart = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tables.TABLE_CART;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Cart n1= new Cart();
                n1.setId(cursor.getInt(cursor.getColumnIndex(tables.id)));
                n1.setPid(cursor.getString(cursor.getColumnIndex(tables.pid)));
                n1.setName(cursor.getString(cursor.getColumnIndex(tables.name)));
                n1.setQty(cursor.getString(cursor.getColumnIndex(tables.qty)));
                n1.setImg(cursor.getString(cursor.getColumnIndex(tables.img)));
                n1.setSku(cursor.getString(cursor.getColumnIndex(tables.sku)));
                n1.setType(cursor.getString(cursor.getColumnIndex(tables.type)));
                n1.setCategory(cursor.getString(cursor.getColumnIndex(tables.category)));
                cart.add(n1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cart;
    }



    /**
     * Table and column names shared by the schema and every query. id is an autoincrement key, and
     * all other columns are TEXT, so quantities are stored and compared as strings.
     */
    public static class tables {
        // tables name
        private static final String TABLE_CART = "cart";
        // cart table - column names
        private static final String id = "id";
        private static final String pid = "pid";
        private static final String name = "name";
        private static final String qty = "qty";
        private static final String type = "type";
        private static final String img = "img";
        private static final String sku = "sku";
        private static final String category = "category";

        // cart table create statement
        private static final String CREATE_TABLE_CART = "CREATE TABLE " + TABLE_CART
                + "(" + id+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + pid+" TEXT,"
                + name+" TEXT,"
                + qty+" TEXT,"
                + type+" TEXT,"
                + img+" TEXT,"
                + sku+" TEXT,"
                + category+" TEXT)";
    }



}
