/*
 * Keeps the quotes and categories from the bundled JSON asset in SQLite and serves the app's reads
 * and like updates. onCreate builds both tables and fills them once; refreshDataOnUpdate empties
 * and refills them in one transaction, carrying liked flags across. Every query goes through
 * categories or quotes, which map cursor rows to model objects, and each public call closes the
 * helper afterwards, so the next call reopens the database.
 */
package com.telberex.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telberex.models.Category;
import com.telberex.models.Quote;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The bundled quotes (assets/quotes.json) in SQLite. The database is filled from the asset when it
 * is created, and again by refreshDataOnUpdate. liked is 1 for a liked quote, 0 otherwise.
 */
public class QuoteRepository extends SQLiteOpenHelper {
    /**
     * Columns come back as id, text, category_id, category name, liked, the order quotes() reads
     * by index. The trailing space lets a WHERE or ORDER BY clause be appended directly, and the
     * inner join drops quotes whose category row is missing.
     */
    private static final String SELECT_QUOTES = "SELECT q.id, q.text, q.category_id, c.name, q.liked"
            + " FROM quotes q JOIN categories c ON c.id = q.category_id ";

    private final Context context;

    public QuoteRepository(Context context) {
        super(context, "quotes.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id TEXT PRIMARY KEY, name TEXT, image_id TEXT)");
        db.execSQL("CREATE TABLE quotes (id INTEGER PRIMARY KEY, category_id TEXT, text TEXT, liked INTEGER DEFAULT 0)");
        loadBundledData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void loadBundledData(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("quotes.json")) {
            // The \\A delimiter makes Scanner return the whole asset as one token, which is parsed
            // as an object holding a categories array; each category carries id, name, imageId and
            // its quotes.
            JSONArray categories = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", category.getString("id"));
                values.put("name", category.getString("name"));
                values.put("image_id", category.getString("imageId"));
                // insertOrThrow throws on a duplicate primary key, so a category or quote id
                // repeated in the asset aborts the load.
                db.insertOrThrow("categories", null, values);
                JSONArray quotes = category.getJSONArray("quotes");
                for (int j = 0; j < quotes.length(); j++) {
                    JSONObject quote = quotes.getJSONObject(j);
                    values = new ContentValues();
                    values.put("id", quote.getInt("id"));
                    // Quotes are linked by the enclosing category's id, not by any field of the
                    // quote object.
                    values.put("category_id", category.getString("id"));
                    values.put("text", quote.getString("text"));
                    db.insertOrThrow("quotes", null, values);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Bundled quotes cannot be read", e);
        }
    }

    public ArrayList<Category> getCategories() {
        return categories(null, null);
    }

    /**
     * Categories whose name contains the query.
     */
    public ArrayList<Category> search(String query) {
        // The query is wrapped in % wildcards, so "lo" becomes "%lo%" and matches any name
        // containing lo; a % or _ in the query also acts as a wildcard.
        return categories("name LIKE ?", new String[]{"%" + query + "%"});
    }

    private ArrayList<Category> categories(String selection, String[] args) {
        ArrayList<Category> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("categories", new String[]{"id", "name", "image_id"},
                selection, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                list.add(new Category(c.getString(0), c.getString(1), c.getString(2)));
            }
        } finally {
            close();
        }
        return list;
    }

    public ArrayList<Quote> getQuotes(String categoryId) {
        return quotes("WHERE q.category_id = ? ORDER BY q.id", categoryId);
    }

    public ArrayList<Quote> getLikedQuotes() {
        return quotes("WHERE q.liked = 1 ORDER BY q.id");
    }

    /**
     * The quote with this id, or null when there is none.
     */
    public Quote getQuoteById(int id) {
        ArrayList<Quote> list = quotes("WHERE q.id = ?", String.valueOf(id));
        // id is the primary key, so the list holds zero or one entry.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A quote picked at random, for the quote of the day.
     */
    public Quote getNewQuote() {
        // ORDER BY RANDOM() shuffles the rows and LIMIT 1 keeps just one of them.
        return quotes("ORDER BY RANDOM() LIMIT 1").get(0);
    }

    private ArrayList<Quote> quotes(String clause, String... args) {
        ArrayList<Quote> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(SELECT_QUOTES + clause, args)) {
            while (c.moveToNext()) {
                list.add(new Quote(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4)));
            }
        } finally {
            close();
        }
        return list;
    }

    public void updateLikeStatus(int id, int likeStatus) {
        ContentValues values = new ContentValues();
        values.put("liked", likeStatus);
        try {
            // likeStatus is stored as given, and getLikedQuotes counts only 1 as liked; an id with
            // no row updates nothing.
            getWritableDatabase().update("quotes", values, "id = ?", new String[]{String.valueOf(id)});
        } finally {
            close();
        }
    }

    /**
     * Reloads the bundled data after an app update; quotes liked before stay liked.
     */
    public void refreshDataOnUpdate() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<String> liked = new ArrayList<>();
        // Liked ids are read before the transaction starts, because the delete below removes those
        // rows.
        try (Cursor c = db.rawQuery("SELECT id FROM quotes WHERE liked = 1", null)) {
            while (c.moveToNext()) {
                liked.add(c.getString(0));
            }
        }
        db.beginTransaction();
        try {
            db.delete("quotes", null, null);
            db.delete("categories", null, null);
            // If loading throws, endTransaction runs without setTransactionSuccessful, so the
            // deletes roll back and the old rows and likes stay.
            loadBundledData(db);
            ContentValues values = new ContentValues();
            values.put("liked", 1);
            for (String id : liked) {
                // Ids missing from the new asset match no row, so their likes are dropped without
                // error.
                db.update("quotes", values, "id = ?", new String[]{id});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }
}
