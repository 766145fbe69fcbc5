// Stands in for afinal's net.tsz.afinal.FinalDb: keeps entities in an SQLite table named after
// their class, one column per declared String/int/long/boolean field, "id" as the key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName, boolean debug) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void save(Object entity) {
		db.insert(table(entity.getClass()), null, values(entity));
	}

	/**
	 * Updates the row of the entity's id, or every row when the id is unset (a one-row table such
	 * as the stored user); inserts the entity when no row matched.
	 */
	public void update(Object entity) {
		Object id = id(entity);
		ContentValues values = values(entity);
		int rows = id == null ? db.update(table(entity.getClass()), values, null, null)
				: db.update(table(entity.getClass()), values, "id=?", new String[] { String.valueOf(id) });
		if (rows == 0) {
			db.insert(table(entity.getClass()), null, values);
		}
	}

	public <T> List<T> findAll(Class<T> type) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(type), null, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				T entity = type.getDeclaredConstructor().newInstance();
				for (Field field : fields(type)) {
					int column = cursor.getColumnIndex(field.getName());
					Class<?> kind = field.getType();
					if (column < 0 || cursor.isNull(column)) {
						continue;
					} else if (kind == String.class) {
						field.set(entity, cursor.getString(column));
					} else if (kind == int.class) {
						field.setInt(entity, cursor.getInt(column));
					} else if (kind == long.class) {
						field.setLong(entity, cursor.getLong(column));
					} else {
						field.setBoolean(entity, cursor.getInt(column) != 0);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteAll(Class<?> type) {
		db.delete(table(type), null, null);
	}

	public void deleteById(Class<?> type, Object id) {
		db.delete(table(type), "id=?", new String[] { String.valueOf(id) });
	}

	/** The table's name, creating it on first use. */
	private String table(Class<?> type) {
		StringBuilder columns = new StringBuilder();
		for (Field field : fields(type)) {
			Class<?> kind = field.getType();
			columns.append(columns.length() > 0 ? ", " : "").append(field.getName())
					.append(kind == String.class ? " TEXT" : " INTEGER");
			if (field.getName().equals("id")) {
				columns.append(kind == String.class ? " PRIMARY KEY" : " PRIMARY KEY AUTOINCREMENT");
			}
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (" + columns + ")");
		return type.getSimpleName();
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			Class<?> kind = field.getType();
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && (kind == String.class
					|| kind == int.class || kind == long.class || kind == boolean.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/** The entity's id, or null when it has none or it is unset (0, null). */
	private static Object id(Object entity) {
		try {
			for (Field field : fields(entity.getClass())) {
				Object value = field.get(entity);
				if (field.getName().equals("id")) {
					return value == null || value.equals(0) || value.equals(0L) ? null : value;
				}
			}
			return null;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** The entity's fields as values; an unset id is left to the database. */
	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		boolean noId = id(entity) == null;
		try {
			for (Field field : fields(entity.getClass())) {
				Object value = field.get(entity);
				if (!(noId && field.getName().equals("id"))) {
					values.put(field.getName(), value == null ? null
							: value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}
}
