/*
 * Prepares the statements for the share_contact_history table against one RoomDatabase: an
 * insertion adapter that writes all four Contact fields, and two reusable statements that delete
 * either one row by id or every row.
 */
package com.ss.android.buzz.share.contact.db;

import androidx.h.a.f;
import androidx.room.RoomDatabase;
import androidx.room.n;

import com.ss.android.buzz.model.Contact;

public final class ContactHistoryDao implements ContactDao {
  public final RoomDatabase __db;

  public final androidx.room.c __insertionAdapterOfContact;

  public final n __preparedStmtOfDeleteById;

  public final n __preparedStmtOfDeleteAll;

  public ContactHistoryDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new androidx.room.c<Contact>(__db) {
      @Override
      public String a() {
        // OR REPLACE means that inserting a Contact whose id already exists overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `share_contact_history`(`id`,`name`,`phoneNumber`,`isInvited`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(f stmt, Contact value) {
        // Positions 1 to 4 follow the column order in the INSERT; null string fields go through
        // the one-argument call, and the others pass their value.
        if (value.getId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getPhoneNumber());
        }
        // isInvited is stored as 1 or 0 in the INTEGER column.
        stmt.a(4, (long) (value.isInvited() ? 1 : 0));
      }
    };
    this.__preparedStmtOfDeleteById = new n(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM share_contact_history WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new n(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM share_contact_history";
        return _query;
      }
    };
  }
}
