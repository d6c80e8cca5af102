/*
 * Maps Employees objects to rows of the EMPLOYEES SQLite table and back, as the Employees-specific
 * half of the greenDAO AbstractDao base class, which calls these overrides to bind, read and key
 * entities. Properties fixes each field's ordinal, Java type and column name. That ordinal is the
 * contract every method shares: createTable declares columns in ordinal order, both bindValues
 * overloads bind field N to parameter N + 1, and both readEntity forms read field N from cursor
 * column offset + N. Dates travel as epoch milliseconds in INTEGER columns, and REVISIONNUMBER is
 * the only NOT NULL column and the only field handled without a null test.
 */
package com.ixsavio.base.epsiloncloud.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The type arguments tie this DAO to Employees as the entity and Long as the key, matching the Id
 * property and the values returned by readKey, getKey and updateKeyAfterInsert. Every override
 * below is a conversion between one entity and one row; the class keeps no state of its own beyond
 * what the constructors pass to the base class.
 */
public class EmployeesDao extends AbstractDao<Employees, Long> {

    /**
     * Name of the table that createTable and dropTable act on. Those two methods spell the name
     * out quoted inside their SQL rather than reading this constant, so renaming the table means
     * changing all three places together.
     */
    public static final String TABLENAME = "EMPLOYEES";

    /**
     * Properties of entity Employees.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. Ordinal 0 is the only one flagged as key, and it maps to the column _id
         * rather than an upper-cased name. The ordinal must equal the column's position in
         * createTable and its offset in readEntity, and be one less than its bind index, so Id
         * binds at 1 and is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Employeecaptionid and Userid (ordinal 5) are the two columns covered by the unique index
         * that createTable builds. A query that constrains both to non-null values can therefore
         * match at most one row.
         */
        public final static Property Employeecaptionid = new Property(1, String.class, "employeecaptionid", false, "EMPLOYEECAPTIONID");
        public final static Property Employeeid = new Property(2, String.class, "employeeid", false, "EMPLOYEEID");
        public final static Property Companyid = new Property(3, String.class, "companyid", false, "COMPANYID");
        public final static Property Companybranchid = new Property(4, String.class, "companybranchid", false, "COMPANYBRANCHID");
        public final static Property Userid = new Property(5, String.class, "userid", false, "USERID");
        public final static Property Userdataid = new Property(6, String.class, "userdataid", false, "USERDATAID");
        public final static Property Code = new Property(7, String.class, "code", false, "CODE");
        public final static Property Surname = new Property(8, String.class, "surname", false, "SURNAME");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Fathersname = new Property(10, String.class, "fathersname", false, "FATHERSNAME");
        public final static Property Mothersname = new Property(11, String.class, "mothersname", false, "MOTHERSNAME");
        /**
         * Double properties map to REAL columns and go through bindDouble and getDouble. A null
         * Double is left unbound and stored as SQL NULL, and it reads back as null rather than
         * 0.0.
         */
        public final static Property Exp1 = new Property(12, Double.class, "exp1", false, "EXP1");
        public final static Property Exp2 = new Property(13, Double.class, "exp2", false, "EXP2");
        /**
         * Date properties use INTEGER columns that hold Date.getTime() milliseconds, so their Java
         * type here and their SQL type in createTable differ. Every conversion between the two
         * happens in bindValues and readEntity.
         */
        public final static Property Hiredate = new Property(14, Date.class, "hiredate", false, "HIREDATE");
        public final static Property Firedreason = new Property(15, String.class, "firedreason", false, "FIREDREASON");
        public final static Property Fireddate = new Property(16, Date.class, "fireddate", false, "FIREDDATE");
        public final static Property Department = new Property(17, String.class, "department", false, "DEPARTMENT");
        /**
         * Integer properties live in INTEGER columns, are written with bindLong after widening and
         * are read back with getInt. Familytypeenum, Contracttypeenum and Contracttimeenum are
         * plain integer codes at this layer; this class maps none of them to a Java enum.
         */
        public final static Property Familytypeenum = new Property(18, Integer.class, "familytypeenum", false, "FAMILYTYPEENUM");
        public final static Property Omada = new Property(19, String.class, "omada", false, "OMADA");
        public final static Property Kpk = new Property(20, Integer.class, "kpk", false, "KPK");
        /**
         * Workhours and Breakhours are TEXT columns, unlike Dayhours and Weekhours, which are
         * REAL. Their values are therefore kept exactly as the entity's strings, and this class
         * applies no numeric check or conversion to them.
         */
        public final static Property Workhours = new Property(21, String.class, "workhours", false, "WORKHOURS");
        public final static Property Breakhours = new Property(22, String.class, "breakhours", false, "BREAKHOURS");
        public final static Property Contracttypeenum = new Property(23, Integer.class, "contracttypeenum", false, "CONTRACTTYPEENUM");
        public final static Property Weekdays = new Property(24, Integer.class, "weekdays", false, "WEEKDAYS");
        public final static Property Dayhours = new Property(25, Double.class, "dayhours", false, "DAYHOURS");
        public final static Property Contract = new Property(26, String.class, "contract", false, "CONTRACT");
        public final static Property Workobject = new Property(27, String.class, "workobject", false, "WORKOBJECT");
        public final static Property Employeetype = new Property(28, String.class, "employeetype", false, "EMPLOYEETYPE");
        public final static Property Contracttimeenum = new Property(29, Integer.class, "contracttimeenum", false, "CONTRACTTIMEENUM");
        public final static Property Contractstart = new Property(30, Date.class, "contractstart", false, "CONTRACTSTART");
        public final static Property Contractend = new Property(31, Date.class, "contractend", false, "CONTRACTEND");
        public final static Property Taxoffice = new Property(32, String.class, "taxoffice", false, "TAXOFFICE");
        public final static Property Idtype = new Property(33, String.class, "idtype", false, "IDTYPE");
        public final static Property Idnumber = new Property(34, String.class, "idnumber", false, "IDNUMBER");
        public final static Property Iddate = new Property(35, Date.class, "iddate", false, "IDDATE");
        public final static Property Phonenumber = new Property(36, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Cellnumber = new Property(37, String.class, "cellnumber", false, "CELLNUMBER");
        public final static Property Email = new Property(38, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(39, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(40, String.class, "city", false, "CITY");
        public final static Property Amka = new Property(41, String.class, "amka", false, "AMKA");
        public final static Property Ikanumber = new Property(42, String.class, "ikanumber", false, "IKANUMBER");
        public final static Property Banknumber = new Property(43, String.class, "banknumber", false, "BANKNUMBER");
        public final static Property Iban = new Property(44, String.class, "iban", false, "IBAN");
        public final static Property Vacationdays = new Property(45, Double.class, "vacationdays", false, "VACATIONDAYS");
        public final static Property Salary = new Property(46, Double.class, "salary", false, "SALARY");
        public final static Property Salaryagreed = new Property(47, Double.class, "salaryagreed", false, "SALARYAGREED");
        public final static Property Payamount = new Property(48, Double.class, "payamount", false, "PAYAMOUNT");
        public final static Property Cost = new Property(49, Double.class, "cost", false, "COST");
        /**
         * Creationdate and Updatedate are nullable like every other Date property. Nothing in this
         * class fills them in, so a row holds whatever the entity carried when it was bound.
         */
        public final static Property Creationdate = new Property(50, Date.class, "creationdate", false, "CREATIONDATE");
        public final static Property Updatedate = new Property(51, Date.class, "updatedate", false, "UPDATEDATE");
        /**
         * Revisionnumber is the only property with a primitive type (int.class), matching its NOT
         * NULL column. It is always bound and always read without an isNull test, so a Java value
         * of 0 is stored as 0 and never as NULL.
         */
        public final static Property Revisionnumber = new Property(52, int.class, "revisionnumber", false, "REVISIONNUMBER");
        public final static Property Vat = new Property(53, String.class, "vat", false, "VAT");
        public final static Property Searchfield = new Property(54, String.class, "searchfield", false, "SEARCHFIELD");
        public final static Property Lastshift = new Property(55, String.class, "lastshift", false, "LASTSHIFT");
        public final static Property Lastshiftchange = new Property(56, Date.class, "lastshiftchange", false, "LASTSHIFTCHANGE");
        public final static Property Lastpermanentshift = new Property(57, String.class, "lastpermanentshift", false, "LASTPERMANENTSHIFT");
        public final static Property Lastpermanentshiftchange = new Property(58, Date.class, "lastpermanentshiftchange", false, "LASTPERMANENTSHIFTCHANGE");
        public final static Property Sex = new Property(59, Integer.class, "sex", false, "SEX");
        public final static Property Birthdate = new Property(60, Date.class, "birthdate", false, "BIRTHDATE");
        public final static Property Childrennumber = new Property(61, Integer.class, "childrennumber", false, "CHILDRENNUMBER");
        public final static Property Expyears = new Property(62, Integer.class, "expyears", false, "EXPYEARS");
        public final static Property Characterization = new Property(63, Integer.class, "characterization", false, "CHARACTERIZATION");
        public final static Property Weekhours = new Property(64, Double.class, "weekhours", false, "WEEKHOURS");
        public final static Property Step = new Property(65, Integer.class, "step", false, "STEP");
        public final static Property Comments = new Property(66, String.class, "comments", false, "COMMENTS");
        public final static Property Specialcase = new Property(67, String.class, "specialcase", false, "SPECIALCASE");
        public final static Property Lastworkhourchange = new Property(68, Date.class, "lastworkhourchange", false, "LASTWORKHOURCHANGE");
        /**
         * Isbuilder, Fromcloud and Hasdigitalworkhours are Integer rather than Boolean. Callers
         * therefore see whatever integer was stored, or null when the column is NULL, instead of a
         * true or false value.
         */
        public final static Property Isbuilder = new Property(69, Integer.class, "isbuilder", false, "ISBUILDER");
        public final static Property Fromcloud = new Property(70, Integer.class, "fromcloud", false, "FROMCLOUD");
        public final static Property Worklicencenumber = new Property(71, String.class, "worklicencenumber", false, "WORKLICENCENUMBER");
        public final static Property Hasdigitalworkhours = new Property(72, Integer.class, "hasdigitalworkhours", false, "HASDIGITALWORKHOURS");
        public final static Property Digitalworkhoursapplied = new Property(73, Date.class, "digitalworkhoursapplied", false, "DIGITALWORKHOURSAPPLIED");
        /**
         * Syncid is the last property, ordinal 74, which makes 75 columns in all. A new property
         * would take ordinal 75 and has to be appended at the same position in createTable, in
         * both bindValues overloads (index 76), in both readEntity methods (offset + 75) and in
         * the Employees constructor argument list.
         */
        public final static Property Syncid = new Property(74, String.class, "syncid", false, "SYNCID");
    }


    /**
     * Forwards only the table configuration to AbstractDao and supplies no session.
     */
    public EmployeesDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Forwards both the configuration and the session to the AbstractDao constructor; this class
     * keeps no reference of its own to either.
     */
    public EmployeesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both the CREATE TABLE and the CREATE UNIQUE INDEX statements.
        // With ifNotExists true, a repeat call on a database that already has the table and index
        // changes nothing. With false, execSQL fails on the first statement because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order, and readEntity reads by position from
        // offset, so any cursor given to it must list the columns in this order. _id is INTEGER
        // PRIMARY KEY, which SQLite treats as the rowid, so a null id gets a new value on insert.
        // The unique index that follows rejects a second row with the same EMPLOYEECAPTIONID and
        // USERID. Rows with either column NULL never collide, because SQLite treats NULLs in a
        // unique index as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EMPLOYEECAPTIONID\" TEXT," + // 1: employeecaptionid
                "\"EMPLOYEEID\" TEXT," + // 2: employeeid
                "\"COMPANYID\" TEXT," + // 3: companyid
                "\"COMPANYBRANCHID\" TEXT," + // 4: companybranchid
                "\"USERID\" TEXT," + // 5: userid
                "\"USERDATAID\" TEXT," + // 6: userdataid
                "\"CODE\" TEXT," + // 7: code
                "\"SURNAME\" TEXT," + // 8: surname
                "\"NAME\" TEXT," + // 9: name
                "\"FATHERSNAME\" TEXT," + // 10: fathersname
                "\"MOTHERSNAME\" TEXT," + // 11: mothersname
                "\"EXP1\" REAL," + // 12: exp1
                "\"EXP2\" REAL," + // 13: exp2
                "\"HIREDATE\" INTEGER," + // 14: hiredate
                "\"FIREDREASON\" TEXT," + // 15: firedreason
                "\"FIREDDATE\" INTEGER," + // 16: fireddate
                "\"DEPARTMENT\" TEXT," + // 17: department
                "\"FAMILYTYPEENUM\" INTEGER," + // 18: familytypeenum
                "\"OMADA\" TEXT," + // 19: omada
                "\"KPK\" INTEGER," + // 20: kpk
                "\"WORKHOURS\" TEXT," + // 21: workhours
                "\"BREAKHOURS\" TEXT," + // 22: breakhours
                "\"CONTRACTTYPEENUM\" INTEGER," + // 23: contracttypeenum
                "\"WEEKDAYS\" INTEGER," + // 24: weekdays
                "\"DAYHOURS\" REAL," + // 25: dayhours
                "\"CONTRACT\" TEXT," + // 26: contract
                "\"WORKOBJECT\" TEXT," + // 27: workobject
                "\"EMPLOYEETYPE\" TEXT," + // 28: employeetype
                "\"CONTRACTTIMEENUM\" INTEGER," + // 29: contracttimeenum
                "\"CONTRACTSTART\" INTEGER," + // 30: contractstart
                "\"CONTRACTEND\" INTEGER," + // 31: contractend
                "\"TAXOFFICE\" TEXT," + // 32: taxoffice
                "\"IDTYPE\" TEXT," + // 33: idtype
                "\"IDNUMBER\" TEXT," + // 34: idnumber
                "\"IDDATE\" INTEGER," + // 35: iddate
                "\"PHONENUMBER\" TEXT," + // 36: phonenumber
                "\"CELLNUMBER\" TEXT," + // 37: cellnumber
                "\"EMAIL\" TEXT," + // 38: email
                "\"ADDRESS\" TEXT," + // 39: address
                "\"CITY\" TEXT," + // 40: city
                "\"AMKA\" TEXT," + // 41: amka
                "\"IKANUMBER\" TEXT," + // 42: ikanumber
                "\"BANKNUMBER\" TEXT," + // 43: banknumber
                "\"IBAN\" TEXT," + // 44: iban
                "\"VACATIONDAYS\" REAL," + // 45: vacationdays
                "\"SALARY\" REAL," + // 46: salary
                "\"SALARYAGREED\" REAL," + // 47: salaryagreed
                "\"PAYAMOUNT\" REAL," + // 48: payamount
                "\"COST\" REAL," + // 49: cost
                "\"CREATIONDATE\" INTEGER," + // 50: creationdate
                "\"UPDATEDATE\" INTEGER," + // 51: updatedate
                "\"REVISIONNUMBER\" INTEGER NOT NULL ," + // 52: revisionnumber
                "\"VAT\" TEXT," + // 53: vat
                "\"SEARCHFIELD\" TEXT," + // 54: searchfield
                "\"LASTSHIFT\" TEXT," + // 55: lastshift
                "\"LASTSHIFTCHANGE\" INTEGER," + // 56: lastshiftchange
                "\"LASTPERMANENTSHIFT\" TEXT," + // 57: lastpermanentshift
                "\"LASTPERMANENTSHIFTCHANGE\" INTEGER," + // 58: lastpermanentshiftchange
                "\"SEX\" INTEGER," + // 59: sex
                "\"BIRTHDATE\" INTEGER," + // 60: birthdate
                "\"CHILDRENNUMBER\" INTEGER," + // 61: childrennumber
                "\"EXPYEARS\" INTEGER," + // 62: expyears
                "\"CHARACTERIZATION\" INTEGER," + // 63: characterization
                "\"WEEKHOURS\" REAL," + // 64: weekhours
                "\"STEP\" INTEGER," + // 65: step
                "\"COMMENTS\" TEXT," + // 66: comments
                "\"SPECIALCASE\" TEXT," + // 67: specialcase
                "\"LASTWORKHOURCHANGE\" INTEGER," + // 68: lastworkhourchange
                "\"ISBUILDER\" INTEGER," + // 69: isbuilder
                "\"FROMCLOUD\" INTEGER," + // 70: fromcloud
                "\"WORKLICENCENUMBER\" TEXT," + // 71: worklicencenumber
                "\"HASDIGITALWORKHOURS\" INTEGER," + // 72: hasdigitalworkhours
                "\"DIGITALWORKHOURSAPPLIED\" INTEGER," + // 73: digitalworkhoursapplied
                "\"SYNCID\" TEXT);"); // 74: syncid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EMPLOYEES_EMPLOYEECAPTIONID_USERID ON \"EMPLOYEES\"" +
                " (\"EMPLOYEECAPTIONID\" ASC,\"USERID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true,
        // the call is a no-op. SQLite drops a table's indexes along with the table, so the unique
        // index on EMPLOYEECAPTIONID and USERID needs no separate DROP INDEX.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEES\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement's parameters, assuming the statement
     * lists its parameters in the createTable column order. SQLite parameters are 1-based, so each
     * bind index is the property ordinal plus one: Id (ordinal 0) binds at 1 and Syncid (ordinal
     * 74) at 75. A null field is skipped rather than bound, which leaves that parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Employees entity) {
        // Resets every parameter to NULL first. Without this, a statement used before would keep
        // the previous entity's values in the slots this call skips. A null surname could then be
        // saved as the surname of the entity bound last time.
        stmt.clearBindings();
 
        // The id is bound only when present. An entity without one leaves parameter 1 NULL, and
        // for the INTEGER PRIMARY KEY column that lets SQLite choose the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null employeecaptionid leaves its column NULL. Such a row can never clash with another
        // under the unique index on this column and USERID, however many rows share the same user
        // id.
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(2, employeecaptionid);
        }
 
        String employeeid = entity.getEmployeeid();
        if (employeeid != null) {
            stmt.bindString(3, employeeid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(4, companyid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(5, companybranchid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String userdataid = entity.getUserdataid();
        if (userdataid != null) {
            stmt.bindString(7, userdataid);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(8, code);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(9, surname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String fathersname = entity.getFathersname();
        if (fathersname != null) {
            stmt.bindString(11, fathersname);
        }
 
        String mothersname = entity.getMothersname();
        if (mothersname != null) {
            stmt.bindString(12, mothersname);
        }
 
        // exp1 (ordinal 12) goes to parameter 13 as a REAL via bindDouble. The Double is unboxed
        // only after the null test, so a missing value cannot raise a NullPointerException here.
        Double exp1 = entity.getExp1();
        if (exp1 != null) {
            stmt.bindDouble(13, exp1);
        }
 
        Double exp2 = entity.getExp2();
        if (exp2 != null) {
            stmt.bindDouble(14, exp2);
        }
 
        // Dates are written as Date.getTime(), milliseconds since the epoch in UTC, so no time
        // zone is stored. A Date one second after the epoch becomes 1000, and readEntity turns
        // 1000 back into a Date for the same instant.
        java.util.Date hiredate = entity.getHiredate();
        if (hiredate != null) {
            stmt.bindLong(15, hiredate.getTime());
        }
 
        String firedreason = entity.getFiredreason();
        if (firedreason != null) {
            stmt.bindString(16, firedreason);
        }
 
        java.util.Date fireddate = entity.getFireddate();
        if (fireddate != null) {
            stmt.bindLong(17, fireddate.getTime());
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(18, department);
        }
 
        // Integer fields go through bindLong, where the int widens to long. Any Integer, including
        // a negative one such as -1, is therefore stored exactly and comes back unchanged through
        // getInt.
        Integer familytypeenum = entity.getFamilytypeenum();
        if (familytypeenum != null) {
            stmt.bindLong(19, familytypeenum);
        }
 
        String omada = entity.getOmada();
        if (omada != null) {
            stmt.bindString(20, omada);
        }
 
        Integer kpk = entity.getKpk();
        if (kpk != null) {
            stmt.bindLong(21, kpk);
        }
 
        String workhours = entity.getWorkhours();
        if (workhours != null) {
            stmt.bindString(22, workhours);
        }
 
        String breakhours = entity.getBreakhours();
        if (breakhours != null) {
            stmt.bindString(23, breakhours);
        }
 
        Integer contracttypeenum = entity.getContracttypeenum();
        if (contracttypeenum != null) {
            stmt.bindLong(24, contracttypeenum);
        }
 
        Integer weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindLong(25, weekdays);
        }
 
        Double dayhours = entity.getDayhours();
        if (dayhours != null) {
            stmt.bindDouble(26, dayhours);
        }
 
        String contract = entity.getContract();
        if (contract != null) {
            stmt.bindString(27, contract);
        }
 
        String workobject = entity.getWorkobject();
        if (workobject != null) {
            stmt.bindString(28, workobject);
        }
 
        String employeetype = entity.getEmployeetype();
        if (employeetype != null) {
            stmt.bindString(29, employeetype);
        }
 
        Integer contracttimeenum = entity.getContracttimeenum();
        if (contracttimeenum != null) {
            stmt.bindLong(30, contracttimeenum);
        }
 
        java.util.Date contractstart = entity.getContractstart();
        if (contractstart != null) {
            stmt.bindLong(31, contractstart.getTime());
        }
 
        java.util.Date contractend = entity.getContractend();
        if (contractend != null) {
            stmt.bindLong(32, contractend.getTime());
        }
 
        String taxoffice = entity.getTaxoffice();
        if (taxoffice != null) {
            stmt.bindString(33, taxoffice);
        }
 
        String idtype = entity.getIdtype();
        if (idtype != null) {
            stmt.bindString(34, idtype);
        }
 
        String idnumber = entity.getIdnumber();
        if (idnumber != null) {
            stmt.bindString(35, idnumber);
        }
 
        java.util.Date iddate = entity.getIddate();
        if (iddate != null) {
            stmt.bindLong(36, iddate.getTime());
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(37, phonenumber);
        }
 
        String cellnumber = entity.getCellnumber();
        if (cellnumber != null) {
            stmt.bindString(38, cellnumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(39, email);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(40, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(41, city);
        }
 
        String amka = entity.getAmka();
        if (amka != null) {
            stmt.bindString(42, amka);
        }
 
        String ikanumber = entity.getIkanumber();
        if (ikanumber != null) {
            stmt.bindString(43, ikanumber);
        }
 
        String banknumber = entity.getBanknumber();
        if (banknumber != null) {
            stmt.bindString(44, banknumber);
        }
 
        String iban = entity.getIban();
        if (iban != null) {
            stmt.bindString(45, iban);
        }
 
        Double vacationdays = entity.getVacationdays();
        if (vacationdays != null) {
            stmt.bindDouble(46, vacationdays);
        }
 
        Double salary = entity.getSalary();
        if (salary != null) {
            stmt.bindDouble(47, salary);
        }
 
        Double salaryagreed = entity.getSalaryagreed();
        if (salaryagreed != null) {
            stmt.bindDouble(48, salaryagreed);
        }
 
        Double payamount = entity.getPayamount();
        if (payamount != null) {
            stmt.bindDouble(49, payamount);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(50, cost);
        }
 
        java.util.Date creationdate = entity.getCreationdate();
        if (creationdate != null) {
            stmt.bindLong(51, creationdate.getTime());
        }
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(52, updatedate.getTime());
        }
        // Bound with no null test because the property is a primitive int and the column is NOT
        // NULL. An entity whose revision number was never set writes its default of 0.
        stmt.bindLong(53, entity.getRevisionnumber());
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(54, vat);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(55, searchfield);
        }
 
        String lastshift = entity.getLastshift();
        if (lastshift != null) {
            stmt.bindString(56, lastshift);
        }
 
        java.util.Date lastshiftchange = entity.getLastshiftchange();
        if (lastshiftchange != null) {
            stmt.bindLong(57, lastshiftchange.getTime());
        }
 
        String lastpermanentshift = entity.getLastpermanentshift();
        if (lastpermanentshift != null) {
            stmt.bindString(58, lastpermanentshift);
        }
 
        java.util.Date lastpermanentshiftchange = entity.getLastpermanentshiftchange();
        if (lastpermanentshiftchange != null) {
            stmt.bindLong(59, lastpermanentshiftchange.getTime());
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(60, sex);
        }
 
        java.util.Date birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindLong(61, birthdate.getTime());
        }
 
        Integer childrennumber = entity.getChildrennumber();
        if (childrennumber != null) {
            stmt.bindLong(62, childrennumber);
        }
 
        Integer expyears = entity.getExpyears();
        if (expyears != null) {
            stmt.bindLong(63, expyears);
        }
 
        Integer characterization = entity.getCharacterization();
        if (characterization != null) {
            stmt.bindLong(64, characterization);
        }
 
        Double weekhours = entity.getWeekhours();
        if (weekhours != null) {
            stmt.bindDouble(65, weekhours);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(66, step);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(67, comments);
        }
 
        String specialcase = entity.getSpecialcase();
        if (specialcase != null) {
            stmt.bindString(68, specialcase);
        }
 
        java.util.Date lastworkhourchange = entity.getLastworkhourchange();
        if (lastworkhourchange != null) {
            stmt.bindLong(69, lastworkhourchange.getTime());
        }
 
        Integer isbuilder = entity.getIsbuilder();
        if (isbuilder != null) {
            stmt.bindLong(70, isbuilder);
        }
 
        Integer fromcloud = entity.getFromcloud();
        if (fromcloud != null) {
            stmt.bindLong(71, fromcloud);
        }
 
        String worklicencenumber = entity.getWorklicencenumber();
        if (worklicencenumber != null) {
            stmt.bindString(72, worklicencenumber);
        }
 
        Integer hasdigitalworkhours = entity.getHasdigitalworkhours();
        if (hasdigitalworkhours != null) {
            stmt.bindLong(73, hasdigitalworkhours);
        }
 
        java.util.Date digitalworkhoursapplied = entity.getDigitalworkhoursapplied();
        if (digitalworkhoursapplied != null) {
            stmt.bindLong(74, digitalworkhoursapplied.getTime());
        }
 
        // Syncid is the last field and binds at 75, the highest index used. The statement handed
        // in must therefore have at least 75 parameters for this call to succeed.
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(75, syncid);
        }
    }

    /**
     * Same column-to-parameter mapping as the DatabaseStatement overload, but written against
     * Android's SQLiteStatement directly. Which overload runs depends on the statement type the
     * caller holds. Both bodies must be edited together, or a changed column would be written
     * differently depending on that path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Employees entity) {
        // As in the other overload, clearing first turns every skipped null field into SQL NULL
        // instead of a value left over from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String employeecaptionid = entity.getEmployeecaptionid();
        if (employeecaptionid != null) {
            stmt.bindString(2, employeecaptionid);
        }
 
        String employeeid = entity.getEmployeeid();
        if (employeeid != null) {
            stmt.bindString(3, employeeid);
        }
 
        String companyid = entity.getCompanyid();
        if (companyid != null) {
            stmt.bindString(4, companyid);
        }
 
        String companybranchid = entity.getCompanybranchid();
        if (companybranchid != null) {
            stmt.bindString(5, companybranchid);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(6, userid);
        }
 
        String userdataid = entity.getUserdataid();
        if (userdataid != null) {
            stmt.bindString(7, userdataid);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(8, code);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(9, surname);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
 
        String fathersname = entity.getFathersname();
        if (fathersname != null) {
            stmt.bindString(11, fathersname);
        }
 
        String mothersname = entity.getMothersname();
        if (mothersname != null) {
            stmt.bindString(12, mothersname);
        }
 
        Double exp1 = entity.getExp1();
        if (exp1 != null) {
            stmt.bindDouble(13, exp1);
        }
 
        Double exp2 = entity.getExp2();
        if (exp2 != null) {
            stmt.bindDouble(14, exp2);
        }
 
        // getTime returns a long, so a Date before the epoch gives a negative number. bindLong
        // accepts the full long range, so such dates are stored and restored exactly.
        java.util.Date hiredate = entity.getHiredate();
        if (hiredate != null) {
            stmt.bindLong(15, hiredate.getTime());
        }
 
        String firedreason = entity.getFiredreason();
        if (firedreason != null) {
            stmt.bindString(16, firedreason);
        }
 
        java.util.Date fireddate = entity.getFireddate();
        if (fireddate != null) {
            stmt.bindLong(17, fireddate.getTime());
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(18, department);
        }
 
        Integer familytypeenum = entity.getFamilytypeenum();
        if (familytypeenum != null) {
            stmt.bindLong(19, familytypeenum);
        }
 
        String omada = entity.getOmada();
        if (omada != null) {
            stmt.bindString(20, omada);
        }
 
        Integer kpk = entity.getKpk();
        if (kpk != null) {
            stmt.bindLong(21, kpk);
        }
 
        String workhours = entity.getWorkhours();
        if (workhours != null) {
            stmt.bindString(22, workhours);
        }
 
        String breakhours = entity.getBreakhours();
        if (breakhours != null) {
            stmt.bindString(23, breakhours);
        }
 
        Integer contracttypeenum = entity.getContracttypeenum();
        if (contracttypeenum != null) {
            stmt.bindLong(24, contracttypeenum);
        }
 
        Integer weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindLong(25, weekdays);
        }
 
        Double dayhours = entity.getDayhours();
        if (dayhours != null) {
            stmt.bindDouble(26, dayhours);
        }
 
        String contract = entity.getContract();
        if (contract != null) {
            stmt.bindString(27, contract);
        }
 
        String workobject = entity.getWorkobject();
        if (workobject != null) {
            stmt.bindString(28, workobject);
        }
 
        String employeetype = entity.getEmployeetype();
        if (employeetype != null) {
            stmt.bindString(29, employeetype);
        }
 
        Integer contracttimeenum = entity.getContracttimeenum();
        if (contracttimeenum != null) {
            stmt.bindLong(30, contracttimeenum);
        }
 
        java.util.Date contractstart = entity.getContractstart();
        if (contractstart != null) {
            stmt.bindLong(31, contractstart.getTime());
        }
 
        java.util.Date contractend = entity.getContractend();
        if (contractend != null) {
            stmt.bindLong(32, contractend.getTime());
        }
 
        String taxoffice = entity.getTaxoffice();
        if (taxoffice != null) {
            stmt.bindString(33, taxoffice);
        }
 
        String idtype = entity.getIdtype();
        if (idtype != null) {
            stmt.bindString(34, idtype);
        }
 
        String idnumber = entity.getIdnumber();
        if (idnumber != null) {
            stmt.bindString(35, idnumber);
        }
 
        java.util.Date iddate = entity.getIddate();
        if (iddate != null) {
            stmt.bindLong(36, iddate.getTime());
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(37, phonenumber);
        }
 
        String cellnumber = entity.getCellnumber();
        if (cellnumber != null) {
            stmt.bindString(38, cellnumber);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(39, email);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(40, address);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(41, city);
        }
 
        String amka = entity.getAmka();
        if (amka != null) {
            stmt.bindString(42, amka);
        }
 
        String ikanumber = entity.getIkanumber();
        if (ikanumber != null) {
            stmt.bindString(43, ikanumber);
        }
 
        String banknumber = entity.getBanknumber();
        if (banknumber != null) {
            stmt.bindString(44, banknumber);
        }
 
        String iban = entity.getIban();
        if (iban != null) {
            stmt.bindString(45, iban);
        }
 
        Double vacationdays = entity.getVacationdays();
        if (vacationdays != null) {
            stmt.bindDouble(46, vacationdays);
        }
 
        Double salary = entity.getSalary();
        if (salary != null) {
            stmt.bindDouble(47, salary);
        }
 
        Double salaryagreed = entity.getSalaryagreed();
        if (salaryagreed != null) {
            stmt.bindDouble(48, salaryagreed);
        }
 
        Double payamount = entity.getPayamount();
        if (payamount != null) {
            stmt.bindDouble(49, payamount);
        }
 
        Double cost = entity.getCost();
        if (cost != null) {
            stmt.bindDouble(50, cost);
        }
 
        java.util.Date creationdate = entity.getCreationdate();
        if (creationdate != null) {
            stmt.bindLong(51, creationdate.getTime());
        }
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(52, updatedate.getTime());
        }
        // Each bind call names its index explicitly, so its position in this method does not
        // matter. What matters is that 53 stays equal to the REVISIONNUMBER ordinal plus one.
        stmt.bindLong(53, entity.getRevisionnumber());
 
        String vat = entity.getVat();
        if (vat != null) {
            stmt.bindString(54, vat);
        }
 
        String searchfield = entity.getSearchfield();
        if (searchfield != null) {
            stmt.bindString(55, searchfield);
        }
 
        String lastshift = entity.getLastshift();
        if (lastshift != null) {
            stmt.bindString(56, lastshift);
        }
 
        java.util.Date lastshiftchange = entity.getLastshiftchange();
        if (lastshiftchange != null) {
            stmt.bindLong(57, lastshiftchange.getTime());
        }
 
        String lastpermanentshift = entity.getLastpermanentshift();
        if (lastpermanentshift != null) {
            stmt.bindString(58, lastpermanentshift);
        }
 
        java.util.Date lastpermanentshiftchange = entity.getLastpermanentshiftchange();
        if (lastpermanentshiftchange != null) {
            stmt.bindLong(59, lastpermanentshiftchange.getTime());
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(60, sex);
        }
 
        java.util.Date birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindLong(61, birthdate.getTime());
        }
 
        Integer childrennumber = entity.getChildrennumber();
        if (childrennumber != null) {
            stmt.bindLong(62, childrennumber);
        }
 
        Integer expyears = entity.getExpyears();
        if (expyears != null) {
            stmt.bindLong(63, expyears);
        }
 
        Integer characterization = entity.getCharacterization();
        if (characterization != null) {
            stmt.bindLong(64, characterization);
        }
 
        Double weekhours = entity.getWeekhours();
        if (weekhours != null) {
            stmt.bindDouble(65, weekhours);
        }
 
        Integer step = entity.getStep();
        if (step != null) {
            stmt.bindLong(66, step);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(67, comments);
        }
 
        String specialcase = entity.getSpecialcase();
        if (specialcase != null) {
            stmt.bindString(68, specialcase);
        }
 
        java.util.Date lastworkhourchange = entity.getLastworkhourchange();
        if (lastworkhourchange != null) {
            stmt.bindLong(69, lastworkhourchange.getTime());
        }
 
        Integer isbuilder = entity.getIsbuilder();
        if (isbuilder != null) {
            stmt.bindLong(70, isbuilder);
        }
 
        Integer fromcloud = entity.getFromcloud();
        if (fromcloud != null) {
            stmt.bindLong(71, fromcloud);
        }
 
        String worklicencenumber = entity.getWorklicencenumber();
        if (worklicencenumber != null) {
            stmt.bindString(72, worklicencenumber);
        }
 
        Integer hasdigitalworkhours = entity.getHasdigitalworkhours();
        if (hasdigitalworkhours != null) {
            stmt.bindLong(73, hasdigitalworkhours);
        }
 
        java.util.Date digitalworkhoursapplied = entity.getDigitalworkhoursapplied();
        if (digitalworkhoursapplied != null) {
            stmt.bindLong(74, digitalworkhoursapplied.getTime());
        }
 
        // Mirrors the end of the other overload: parameter 75 is the last one bound. A syncid of
        // null leaves it NULL after clearBindings.
        String syncid = entity.getSyncid();
        if (syncid != null) {
            stmt.bindString(75, syncid);
        }
    }

    /**
     * Reads only the key column at offset + 0 and returns null when it is SQL NULL, so a row
     * without an id never reports a key of 0. For a query that selects this table's columns alone,
     * offset is 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Employees from one row, taking the entity's 75 columns starting at offset. A
     * nonzero offset covers rows where these columns follow others. With offset 10, for example,
     * id is read from column 10 and syncid from column 84.
     */
    @Override
    public Employees readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match the Employees constructor parameter
        // list exactly. Swapping two adjacent String columns here, such as surname and name, would
        // still compile but would swap the values in every loaded entity. Each isNull test is what
        // keeps SQL NULL as Java null, because getLong, getDouble and getInt return primitives
        // that cannot express null.
        Employees entity = new Employees( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // employeecaptionid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // employeeid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companybranchid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userdataid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // code
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // surname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fathersname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mothersname
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // exp1
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // exp2
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // hiredate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // firedreason
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // fireddate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // department
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // familytypeenum
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // omada
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // kpk
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // workhours
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // breakhours
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // contracttypeenum
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // weekdays
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // dayhours
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // contract
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // workobject
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // employeetype
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // contracttimeenum
            cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)), // contractstart
            cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)), // contractend
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // taxoffice
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // idtype
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // idnumber
            cursor.isNull(offset + 35) ? null : new java.util.Date(cursor.getLong(offset + 35)), // iddate
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // phonenumber
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // cellnumber
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // email
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // address
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // city
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // amka
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // ikanumber
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // banknumber
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // iban
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // vacationdays
            cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46), // salary
            cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47), // salaryagreed
            cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48), // payamount
            cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49), // cost
            cursor.isNull(offset + 50) ? null : new java.util.Date(cursor.getLong(offset + 50)), // creationdate
            cursor.isNull(offset + 51) ? null : new java.util.Date(cursor.getLong(offset + 51)), // updatedate
            cursor.getInt(offset + 52), // revisionnumber
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // vat
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // searchfield
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // lastshift
            cursor.isNull(offset + 56) ? null : new java.util.Date(cursor.getLong(offset + 56)), // lastshiftchange
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // lastpermanentshift
            cursor.isNull(offset + 58) ? null : new java.util.Date(cursor.getLong(offset + 58)), // lastpermanentshiftchange
            cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59), // sex
            cursor.isNull(offset + 60) ? null : new java.util.Date(cursor.getLong(offset + 60)), // birthdate
            cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61), // childrennumber
            cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62), // expyears
            cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63), // characterization
            cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64), // weekhours
            cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65), // step
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // comments
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // specialcase
            cursor.isNull(offset + 68) ? null : new java.util.Date(cursor.getLong(offset + 68)), // lastworkhourchange
            cursor.isNull(offset + 69) ? null : cursor.getInt(offset + 69), // isbuilder
            cursor.isNull(offset + 70) ? null : cursor.getInt(offset + 70), // fromcloud
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // worklicencenumber
            cursor.isNull(offset + 72) ? null : cursor.getInt(offset + 72), // hasdigitalworkhours
            cursor.isNull(offset + 73) ? null : new java.util.Date(cursor.getLong(offset + 73)), // digitalworkhoursapplied
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74) // syncid
        );
        // Of all the fields, only revisionnumber (offset + 52) was read with getInt and no null
        // test, relying on its NOT NULL column. Every other field comes back as null when its
        // column is NULL.
        return entity;
    }
     
    /**
     * Refills an existing entity from a row, using the same offsets as the constructor form. Every
     * setter is called, so a NULL column clears the matching field rather than leaving its old
     * value in place.
     */
    @Override
    public void readEntity(Cursor cursor, Employees entity, int offset) {
        // The id is overwritten too, so after this call the instance carries the key of the row
        // just read, whatever key it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployeecaptionid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmployeeid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanybranchid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserdataid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSurname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFathersname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMothersname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExp1(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setExp2(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        // Each Date column produces a fresh Date object, so the entity never shares a Date
        // instance with the cursor or with other entities read from it.
        entity.setHiredate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setFiredreason(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFireddate(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setDepartment(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFamilytypeenum(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setOmada(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKpk(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setWorkhours(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBreakhours(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setContracttypeenum(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setWeekdays(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setDayhours(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setContract(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWorkobject(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setEmployeetype(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setContracttimeenum(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setContractstart(cursor.isNull(offset + 30) ? null : new java.util.Date(cursor.getLong(offset + 30)));
        entity.setContractend(cursor.isNull(offset + 31) ? null : new java.util.Date(cursor.getLong(offset + 31)));
        entity.setTaxoffice(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIdtype(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIdnumber(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIddate(cursor.isNull(offset + 35) ? null : new java.util.Date(cursor.getLong(offset + 35)));
        entity.setPhonenumber(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCellnumber(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setEmail(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setAddress(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setCity(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setAmka(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setIkanumber(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setBanknumber(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setIban(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setVacationdays(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setSalary(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
        entity.setSalaryagreed(cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47));
        entity.setPayamount(cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48));
        entity.setCost(cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49));
        entity.setCreationdate(cursor.isNull(offset + 50) ? null : new java.util.Date(cursor.getLong(offset + 50)));
        entity.setUpdatedate(cursor.isNull(offset + 51) ? null : new java.util.Date(cursor.getLong(offset + 51)));
        // Set from getInt with no null test, consistent with the NOT NULL column and the primitive
        // property type.
        entity.setRevisionnumber(cursor.getInt(offset + 52));
        entity.setVat(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setSearchfield(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setLastshift(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setLastshiftchange(cursor.isNull(offset + 56) ? null : new java.util.Date(cursor.getLong(offset + 56)));
        entity.setLastpermanentshift(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setLastpermanentshiftchange(cursor.isNull(offset + 58) ? null : new java.util.Date(cursor.getLong(offset + 58)));
        entity.setSex(cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59));
        entity.setBirthdate(cursor.isNull(offset + 60) ? null : new java.util.Date(cursor.getLong(offset + 60)));
        entity.setChildrennumber(cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61));
        entity.setExpyears(cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62));
        entity.setCharacterization(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        entity.setWeekhours(cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64));
        entity.setStep(cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65));
        entity.setComments(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setSpecialcase(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setLastworkhourchange(cursor.isNull(offset + 68) ? null : new java.util.Date(cursor.getLong(offset + 68)));
        entity.setIsbuilder(cursor.isNull(offset + 69) ? null : cursor.getInt(offset + 69));
        entity.setFromcloud(cursor.isNull(offset + 70) ? null : cursor.getInt(offset + 70));
        entity.setWorklicencenumber(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setHasdigitalworkhours(cursor.isNull(offset + 72) ? null : cursor.getInt(offset + 72));
        entity.setDigitalworkhoursapplied(cursor.isNull(offset + 73) ? null : new java.util.Date(cursor.getLong(offset + 73)));
        // Syncid at offset + 74 is the last column read. The cursor must therefore expose at least
        // offset + 75 columns for either readEntity form to succeed.
        entity.setSyncid(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
     }

    /**
     * Receives the rowid that SQLite returned for the insert. Because _id is INTEGER PRIMARY KEY,
     * that rowid is the _id value, so writing it into the entity makes the object match its stored
     * row. For example, inserting an entity with a null id into a table whose largest _id is 41
     * typically yields 42 here, and getId then returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Employees entity, long rowId) {
        entity.setId(rowId);
        // Returns the same value boxed as the Long key type, so the base class can treat it as
        // this entity's key.
        return rowId;
    }
    
    /**
     * Returns null for a null entity and otherwise the entity's id, which is itself null before
     * the first insert. A null result therefore means either no entity or an entity that has no
     * key yet.
     */
    @Override
    public Long getKey(Employees entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the entity without a null test, so the argument must be non-null;
     * a null argument throws NullPointerException. An entity with id 0 counts as keyed, because
     * only a null id means no key.
     */
    @Override    
    public boolean hasKey(Employees entity) {
        return entity.getId() != null;
    }

    /**
     * Returns the constant true, declaring Employees updateable to the base class. The answer
     * never depends on a particular entity or on any state.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
