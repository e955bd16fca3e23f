/*
 * Implements the delivery option DAO against the Room table delivery_option, mapping each entity's
 * fifteen fields to columns in both directions. Writes go through one insertion adapter built in
 * the constructor, whose INSERT OR REPLACE makes a row that clashes with an existing row on a
 * unique key replace it rather than fail. The form definition is the only field that passes
 * through a converter: convert on write and revert on read. Saves and deletes each run inside
 * their own database transaction. The ordered read runs a plain query and frees its cursor and
 * statement in a finally block.
 */
package com.jalvovel.zenvovia.repository.roomdb.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.FormDefinitionConverter;

import java.util.ArrayList;
import java.util.List;

public final class DeliverOptionDao_Impl implements DeliverOptionDao {
    /**
     * Database every statement runs against; its transactions wrap saveAll and deleteAll.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused for every save; binds one entity's fields to the fifteen placeholders
     * of its insert query.
     */
    private final EntityInsertionAdapter<EntityClientSystemDeliveryOption> __insertionAdapterOfEntityClientSystemDeliveryOption;

    /**
     * Shared by the insert binding and loadAllByOrder, so the string it writes is the same form
     * that revert later reads back.
     */
    private final FormDefinitionConverter __formDefinitionConverter = new FormDefinitionConverter();

    /**
     * Reusable delete statement, handed out by acquire and returned by release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DeliverOptionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEntityClientSystemDeliveryOption = new EntityInsertionAdapter<EntityClientSystemDeliveryOption>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind indices 1 to 15 used below, so adding or moving
                // a column means renumbering every bind call.
                return "INSERT OR REPLACE INTO `delivery_option`(`DeliveryOptionId`,`Type`,`StorageType`,`Name`,`FormFinishButtonText`,`FormCancelButtonText`,`HasForm`,`FormDefinition`,`DisableOutmodeSendByEmail`,`ChannelType`,`IsHidden`,`SMTPId`,`StorageXml`,`CurrentUserLiveSendNotificationSetting`,`serialNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             EntityClientSystemDeliveryOption value) {
                // A null string cannot go through bindString, so each nullable text field is bound
                // as SQL NULL instead.
                if (value.getDeliveryOptionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getDeliveryOptionId());
                }
                // Primitive int fields cannot be null and are bound directly.
                stmt.bindLong(2, value.getType());
                stmt.bindLong(3, value.getStorageType());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getFormFinishButtonText() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFormFinishButtonText());
                }
                if (value.getFormCancelButtonText() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFormCancelButtonText());
                }
                final int _tmp;
                // Booleans are stored as integers, true as 1 and false as 0; the read path treats
                // any non-zero value as true.
                _tmp = value.isHasForm() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final String _tmp_1;
                // The converter's output may be null, which is then stored as SQL NULL.
                _tmp_1 = __formDefinitionConverter.convert(value.getFormDefinition());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isDisableOutmodeSendByEmail() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                stmt.bindLong(10, value.getChannelType());
                final int _tmp_3;
                _tmp_3 = value.isIsHidden() ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                if (value.getSMTPId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getSMTPId());
                }
                if (value.getStorageXml() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getStorageXml());
                }
                if (value.getCurrentUserLiveSendNotificationSetting() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCurrentUserLiveSendNotificationSetting());
                }
                // serialNumber is the column loadAllByOrder sorts on.
                stmt.bindLong(15, value.getSerialNumber());
            }
        };
        // Deletes every row in the table; the query takes no arguments.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM delivery_option";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back to the pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marking success is what lets endTransaction commit; if executeUpdateDelete throws
            // first, endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<EntityClientSystemDeliveryOption> loadAllByOrder() {
        // Rows come back ascending by serialNumber; rows with equal serial numbers have no defined
        // order between them.
        final String _sql = "SELECT * FROM delivery_option order by delivery_option.serialNumber";
        // Zero means the query has no bound arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Each column index is looked up by name once before the loop; a missing column makes
            // getColumnIndexOrThrow throw instead of reading a wrong column.
            final int _cursorIndexOfDeliveryOptionId = _cursor.getColumnIndexOrThrow("DeliveryOptionId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("Type");
            final int _cursorIndexOfStorageType = _cursor.getColumnIndexOrThrow("StorageType");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfFormFinishButtonText = _cursor.getColumnIndexOrThrow("FormFinishButtonText");
            final int _cursorIndexOfFormCancelButtonText = _cursor.getColumnIndexOrThrow("FormCancelButtonText");
            final int _cursorIndexOfHasForm = _cursor.getColumnIndexOrThrow("HasForm");
            final int _cursorIndexOfFormDefinition = _cursor.getColumnIndexOrThrow("FormDefinition");
            final int _cursorIndexOfDisableOutmodeSendByEmail = _cursor.getColumnIndexOrThrow("DisableOutmodeSendByEmail");
            final int _cursorIndexOfChannelType = _cursor.getColumnIndexOrThrow("ChannelType");
            final int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("IsHidden");
            final int _cursorIndexOfSMTPId = _cursor.getColumnIndexOrThrow("SMTPId");
            final int _cursorIndexOfStorageXml = _cursor.getColumnIndexOrThrow("StorageXml");
            final int _cursorIndexOfCurrentUserLiveSendNotificationSetting = _cursor.getColumnIndexOrThrow("CurrentUserLiveSendNotificationSetting");
            final int _cursorIndexOfSerialNumber = _cursor.getColumnIndexOrThrow("serialNumber");
            // The row count is only an initial capacity; an empty table yields an empty list,
            // never null.
            final List<EntityClientSystemDeliveryOption> _result = new ArrayList<EntityClientSystemDeliveryOption>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EntityClientSystemDeliveryOption _item;
                _item = new EntityClientSystemDeliveryOption();
                // getString returns null for a NULL column, so nullable text fields read back as
                // null.
                _item.setDeliveryOptionId(_cursor.getString(_cursorIndexOfDeliveryOptionId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setStorageType(_cursor.getInt(_cursorIndexOfStorageType));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setFormFinishButtonText(_cursor.getString(_cursorIndexOfFormFinishButtonText));
                _item.setFormCancelButtonText(_cursor.getString(_cursorIndexOfFormCancelButtonText));
                final boolean _tmpHasForm;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasForm);
                // Any non-zero stored value becomes true, for example 1 gives true and 0 gives
                // false.
                _tmpHasForm = _tmp != 0;
                _item.setHasForm(_tmpHasForm);
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfFormDefinition);
                // The raw string, which may be null, is handed to the converter to rebuild the
                // form definition.
                _item.setFormDefinition(__formDefinitionConverter.revert(_tmp_1));
                final boolean _tmpDisableOutmodeSendByEmail;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfDisableOutmodeSendByEmail);
                _tmpDisableOutmodeSendByEmail = _tmp_2 != 0;
                _item.setDisableOutmodeSendByEmail(_tmpDisableOutmodeSendByEmail);
                _item.setChannelType(_cursor.getInt(_cursorIndexOfChannelType));
                final boolean _tmpIsHidden;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_3 != 0;
                _item.setIsHidden(_tmpIsHidden);
                _item.setSMTPId(_cursor.getString(_cursorIndexOfSMTPId));
                _item.setStorageXml(_cursor.getString(_cursorIndexOfStorageXml));
                _item.setCurrentUserLiveSendNotificationSetting(_cursor.getString(_cursorIndexOfCurrentUserLiveSendNotificationSetting));
                _item.setSerialNumber(_cursor.getInt(_cursorIndexOfSerialNumber));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on both normal return and exception, closing the cursor and returning the query
            // object to its pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void saveAll(List<EntityClientSystemDeliveryOption> deliveryOptionList) {
        // All items are inserted in one transaction, so either the whole list is stored or, if an
        // insert throws, none of it is.
        __db.beginTransaction();
        try {
            // Items are inserted in list order, so when two items clash on a unique key the later
            // one replaces the earlier; an empty list inserts nothing and still commits.
            __insertionAdapterOfEntityClientSystemDeliveryOption.insert(deliveryOptionList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
