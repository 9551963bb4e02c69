// Stand-in for the host's persistence manager (com.tencent.mobileqq.persistence.EntityManager): stores,
// updates, removes and reads entities in their SQLite tables; a table is created when first used.
// A query that finds no row gives null.
package com.tencent.mobileqq.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityManager {
    private final SQLiteDatabase db;
    private final Set<String> knownTables = new HashSet<>();
    private EntityTransaction transaction;
    private boolean closed;

    public EntityManager(SQLiteDatabase db) {
        this.db = db;
    }

    private <T extends Entity> T newEntity(Class<T> entityClass) {
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(entityClass.getName(), e);
        }
    }

    /** Creates the table before it counts as known, so another thread never reads a table not yet made. */
    private synchronized void ensureTable(Entity entity) {
        if (!knownTables.contains(entity.getTableName())) {
            db.execSQL(TableBuilder.createSQLStatement(entity));
            knownTables.add(entity.getTableName());
        }
    }

    private String tableOf(Class<? extends Entity> entityClass) {
        Entity sample = newEntity(entityClass);
        ensureTable(sample);
        return sample.getTableName();
    }

    private static ContentValues valuesOf(Entity entity) {
        entity.prewrite();
        ContentValues values = new ContentValues();
        try {
            for (Field field : TableBuilder.getValidField(entity.getClass())) {
                Object value = field.get(entity);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readRow(Entity entity, Cursor cursor) throws IllegalAccessException {
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex >= 0) {
            entity.setId(cursor.getLong(idIndex));
        }
        for (Field field : TableBuilder.getValidField(entity.getClass())) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            } else if (type == long.class) {
                field.setLong(entity, cursor.getLong(index));
            } else if (type == int.class) {
                field.setInt(entity, cursor.getInt(index));
            } else if (type == short.class) {
                field.setShort(entity, cursor.getShort(index));
            } else if (type == byte.class) {
                field.setByte(entity, (byte) cursor.getInt(index));
            } else if (type == boolean.class) {
                field.setBoolean(entity, cursor.getInt(index) != 0);
            } else if (type == float.class) {
                field.setFloat(entity, cursor.getFloat(index));
            } else if (type == double.class) {
                field.setDouble(entity, cursor.getDouble(index));
            }
        }
        entity.setStatus(Entity.MANAGED);
        entity.postRead();
    }

    private <T extends Entity> List<T> readAll(Class<T> entityClass, Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            List<T> entities = new ArrayList<>();
            while (cursor.moveToNext()) {
                T entity = newEntity(entityClass);
                readRow(entity, cursor);
                entities.add(entity);
            }
            return entities.isEmpty() ? null : entities;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    /** Inserts a new entity; the table's own conflict clauses apply. */
    public void persist(Entity entity) {
        insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    public void persistOrReplace(Entity entity) {
        insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void insert(Entity entity, int conflict) {
        if (entity.getStatus() != Entity.NEW) {
            return;
        }
        ensureTable(entity);
        long id = conflict == SQLiteDatabase.CONFLICT_NONE
                ? db.insert(entity.getTableName(), null, valuesOf(entity))
                : db.insertWithOnConflict(entity.getTableName(), null, valuesOf(entity), conflict);
        if (id != -1) {
            entity.setId(id);
            entity.setStatus(Entity.MANAGED);
        }
    }

    /** Stores a new entity (replacing a row of the same key) or updates a kept one: true when written. */
    public boolean updateEntity(Entity entity) {
        if (entity.getStatus() == Entity.NEW) {
            persistOrReplace(entity);
            return entity.getStatus() == Entity.MANAGED;
        }
        return update(entity);
    }

    public boolean update(Entity entity) {
        ensureTable(entity);
        return db.update(entity.getTableName(), valuesOf(entity), "_id=?", new String[]{String.valueOf(entity.getId())}) > 0;
    }

    public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs) > 0;
    }

    public boolean remove(Entity entity) {
        ensureTable(entity);
        boolean removed = db.delete(entity.getTableName(), "_id=?", new String[]{String.valueOf(entity.getId())}) > 0;
        if (removed) {
            entity.setStatus(Entity.REMOVED);
        }
        return removed;
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public Entity find(Class<? extends Entity> entityClass, long id) {
        return find(entityClass, "_id=?", new String[]{String.valueOf(id)});
    }

    public Entity find(Class<? extends Entity> entityClass, String selection, String[] selectionArgs) {
        List<? extends Entity> found = query(entityClass, false, selection, selectionArgs, null, null, null, "1");
        return found == null ? null : found.get(0);
    }

    /** Finds by the class's unique columns (uniqueConstraints, else the unique fields), in order. */
    public Entity find(Class<? extends Entity> entityClass, String... keys) {
        List<String> columns = new ArrayList<>();
        uniqueConstraints constraints = entityClass.getAnnotation(uniqueConstraints.class);
        if (constraints != null) {
            columns.addAll(java.util.Arrays.asList(constraints.columnNames()));
        } else {
            for (Field field : TableBuilder.getValidField(entityClass)) {
                if (field.isAnnotationPresent(unique.class)) {
                    columns.add(field.getName());
                }
            }
        }
        if (columns.size() != keys.length) {
            throw new IllegalArgumentException(entityClass.getName() + " has " + columns.size() + " key columns");
        }
        return find(entityClass, String.join("=? and ", columns) + "=?", keys);
    }

    public <T extends Entity> List<T> query(Class<T> entityClass) {
        return query(entityClass, false, null, null, null, null, null, null);
    }

    public <T extends Entity> List<T> query(Class<T> entityClass, boolean distinct, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return query(entityClass, tableOf(entityClass), distinct, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public <T extends Entity> List<T> query(Class<T> entityClass, String table, boolean distinct, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        ensureTable(newEntity(entityClass));
        return readAll(entityClass, db.query(distinct, table, null, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public <T extends Entity> List<T> rawQuery(Class<T> entityClass, String sql, String[] selectionArgs) {
        tableOf(entityClass);
        return readAll(entityClass, db.rawQuery(sql, selectionArgs));
    }

    public boolean execSQL(String sql) {
        db.execSQL(sql);
        return true;
    }

    public boolean drop(String table) {
        knownTables.remove(table);
        db.execSQL(TableBuilder.dropSQLStatement(table));
        return true;
    }

    public boolean drop(Class<? extends Entity> entityClass) {
        return drop(newEntity(entityClass).getTableName());
    }

    public EntityTransaction getTransaction() {
        if (transaction == null) {
            transaction = new EntityTransaction(db);
        }
        return transaction;
    }

    public boolean isOpen() {
        return !closed && db.isOpen();
    }

    public void close() {
        closed = true;
    }
}
