// Stand-in for the host's persistence table builder (com.tencent.mobileqq.persistence.TableBuilder):
// the SQL for an entity's table: one column a public non-static field of a stored type, not marked
// notColumn, after the _id key.
package com.tencent.mobileqq.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableBuilder {
    public static final Map<Class<?>, String> TYPES = new HashMap<>();

    static {
        TYPES.put(byte.class, "INTEGER");
        TYPES.put(boolean.class, "INTEGER");
        TYPES.put(short.class, "INTEGER");
        TYPES.put(int.class, "INTEGER");
        TYPES.put(long.class, "INTEGER");
        TYPES.put(String.class, "TEXT");
        TYPES.put(byte[].class, "BLOB");
        TYPES.put(float.class, "REAL");
        TYPES.put(double.class, "REAL");
    }

    public static List<Field> getValidField(Class<?> entityClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entityClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(notColumn.class)
                    && TYPES.containsKey(field.getType())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static String createSQLStatement(Entity entity) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(entity.getTableName())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getValidField(entity.getClass())) {
            sql.append(", ").append(field.getName()).append(' ').append(TYPES.get(field.getType()));
            if (field.isAnnotationPresent(unique.class)) {
                sql.append(" UNIQUE");
            }
            if (field.isAnnotationPresent(defaultzero.class)) {
                sql.append(" DEFAULT 0");
            } else if (field.isAnnotationPresent(defaultValue.class)) {
                sql.append(" DEFAULT ").append(field.getAnnotation(defaultValue.class).defaultInteger());
            }
        }
        uniqueConstraints constraints = entity.getClass().getAnnotation(uniqueConstraints.class);
        if (constraints != null) {
            sql.append(", UNIQUE(").append(String.join(", ", constraints.columnNames())).append(") ON CONFLICT ")
                    .append(constraints.clause().name());
        }
        return sql.append(')').toString();
    }

    public static String dropSQLStatement(String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    public static String addColumn(String tableName, String column, String type, boolean hasDefault, int defaultValue) {
        String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + column + " " + type;
        return hasDefault ? sql + " DEFAULT " + defaultValue : sql;
    }
}
