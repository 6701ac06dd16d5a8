/*
 * Defines the app's local SQLite database. Constants give the names of its tables and columns, and
 * a SQLiteOpenHelper builds the schema at version SCHEMA. onCreate joins the constants into one
 * CREATE TABLE statement per table. onUpgrade drops the same tables by the same names and then
 * calls onCreate again, so the constants are the only place a name is defined. Android calls
 * onCreate the first time merch.db is opened through getReadableDatabase or getWritableDatabase.
 * It calls onUpgrade when the stored version is lower than SCHEMA. Every upgrade deletes all
 * stored rows.
 */
package ru.norvilio.norvilio.merch.Class;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Table-name constants have package access, while column-name constants are public. Code outside
 * this package can therefore refer to columns but not to tables. The helper keeps no state of its
 * own beyond what SQLiteOpenHelper holds.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper as the database version. Raising it, for example from 15 to 16,
     * makes the next open run onUpgrade, which recreates all 26 tables empty. If a column list
     * changes without raising it, existing installs keep the old layout and only fresh installs
     * get the new one.
     */
    private static final int SCHEMA = 15; // версия базы данных
    /**
     * File name inside the app's private databases directory. Renaming it makes the helper create
     * a separate empty database and leave the old file untouched.
     */
    private static final String DATABASE_NAME = "merch.db";
    // название таблицы в бд
//*************************************** ТОВАРЫ ***********************************************
    static final String ITEMS = "items";
    // названия столбцов
    public static final String I_ID = "_id";
    /**
     * The same "cafeid" string names a column in many tables. Column names are unique only inside
     * one table, so a query that joins two of these tables must qualify such columns with the
     * table name.
     */
    public static final String I_CAFEID = "cafeid";
    public static final String I_SITE_ID = "siteid";
    /**
     * Stored as a plain INTEGER with no REFERENCES clause. SQLite does not check that the value
     * matches any row, and deleting a row elsewhere does not touch it.
     */
    public static final String I_PARENT = "pid";
    public static final String I_ISGROUP = "isgroup";
    public static final String I_POSITION = "posit";
    public static final String I_NAME = "name";
    public static final String I_PHOTO = "photo";
    public static final String I_SALE = "sale";
    public static final String I_TIME = "time";
    /**
     * Has the same text as the SKLAD table name. SQLite keeps table and column names apart, so the
     * two do not clash, but a text search for "sklad" finds both.
     */
    public static final String I_SKLAD = "sklad";
    public static final String I_UNIT  = "unit";
    public static final String I_NDS = "nds";
    public static final String I_PRASCH = "prasch";
    public static final String I_SRASCH = "srasch";
    public static final String I_MAKE = "make";
    public static final String I_CASH = "cash";
    public static final String I_KARTA = "karta";
    public static final String I_ELAPSE = "elapse";
    /**
     * Declared INTEGER in onCreate, so SQLite stores numeric values here with integer affinity. A
     * fractional value written here is not rounded by this schema; it is stored as given.
     */
    public static final String I_PRICE = "price";

//*************************************** ОПЦИИ ТОВАРОВ  *********************************************
    static final String OPTION = "option";
    // названия столбцов
    public static final String OP_ID = "_id";
    /**
     * Option rows carry their own cafeid copy instead of taking it through a join with items.
     * Callers that filter by company must therefore set this column on each row they write.
     */
    public static final String OP_CAFEID = "cafeid";
    public static final String OP_PRODUCT_ID = "idprod";
    public static final String OP_OPTION = "opt";
    /**
     * Has the same "optid" text as M_OPTION_ID and BC_OPTION_ID. Joins across those tables need
     * table-qualified names.
     */
    public static final String OP_OPTION_ID  = "optid";
    public static final String OP_PORTION  = "port";
    public static final String OP_PRICE = "price";
    public static final String OP_ABS = "absolute";
    public static final String OP_MARKUP = "markup";
    public static final String OP_SEBEST = "sebest";

    //*************************************** МОДИФИКАТОРЫ  *********************************************
    static final String MODIFICATOR = "modificator";
    // названия столбцов
    public static final String M_ID = "_id";
    /**
     * In onCreate this column is created last, after optid, idprod and amount, not in the order of
     * these constants. That order matters only to code that reads columns by index.
     */
    public static final String M_CAFEID = "cafeid";
    public static final String M_PRODUCT_ID = "idprod";
    public static final String M_AMOUNT = "amount";
    public static final String M_OPTION_ID = "optid";

    /**
     * The table name is declared above its section banner, unlike the other tables. Its DDL in
     * onCreate still follows the same pattern as the rest.
     */
    static final String BARCODE = "bcode";
    //*************************************** ШТРИХКОДЫ  *********************************************
    public static final String BC_ID = "_id";
    public static final String BC_OPTION_ID = "optid";
    public static final String BC_CODE = "code";
    public static final String BC_CAFEID = "cafeid";

    // ******************************** пользователи ******************************************************
    static final String PERSONAL = "personal";
    // названия столбцов
    public static final String PE_ID = "_id";
    /**
     * A separate INTEGER next to the autoincrement _id. _id is assigned by SQLite on insert, while
     * idpers holds whatever number the writing code supplies.
     */
    public static final String PE_IDPERS = "idpers";
    public static final String PE_CAFEID = "cafeid";
    public static final String PE_LOGIN = "login";
    public static final String PE_PASSWORD = "passw";
    public static final String PE_POST = "post";
    public static final String PE_FNAME = "fname";
    public static final String PE_LNAME = "lname";
    public static final String PE_PHONE = "phone";
    public static final String PE_PARENT = "parent";
    public static final String PE_OTCHET = "otchet";
    public static final String PE_INN = "inn";

    // ******************************** смены ******************************************************
    static final String SMENA = "smena";
    // названия столбцов
    public static final String SM_ID = "_id";

    /**
     * Each shift row keeps running totals in pairs: a col* count next to a sum* or num* amount.
     * Both columns of a pair have to be updated together for the figures to agree.
     */
    public static final String SM_CAFEID = "cafeid";
    public static final String SM_NUMBER = "nsmen";
    /**
     * SQLite has no real date type. A DATETIME declaration gives NUMERIC affinity, so a text date
     * is stored as text unless it looks like a number. Comparisons depend on the format the
     * writers use.
     */
    public static final String SM_OPEN_DATE = "odate";
    public static final String SM_CLOSE_DATE = "cdate";
    public static final String SM_OPEN_SUMM = "osumm";
    public static final String SM_CLOSE_SUMM = "csumm";
    public static final String SM_KASSIR = "kassir";
    public static final String SM_COL_KASSA = "colka";
    public static final String SM_SUM_KASSA   = "sumka";        // наличка в кассе
    public static final String SM_COL_BESNAL  = "colbez";
    public static final String SM_SUM_BESNAL  = "sumbez";       // безналичка
    public static final String SM_COL_SKIDKA  = "colskid";
    /**
     * The column text is "numskid", not "sum…", so a hand-typed name breaks queries. Use this
     * constant rather than a literal.
     */
    public static final String SM_SUM_SKIDKA  = "numskid";      // скидки
    public static final String SM_COL_VNES    = "colvn";
    public static final String SM_SUM_VNES    = "sumvn";        // внесение
    public static final String SM_COL_VIPLAT  = "colvip";
    public static final String SM_SUM_VIPLAT  = "sumvip";       // выплаты
    public static final String SM_COL_RASHOD  = "colras";
    /**
     * Like SM_SUM_SKIDKA, the text starts with "num" although it is an amount. Queries should use
     * the constant.
     */
    public static final String SM_SUM_RASHOD  = "numras";       // расходы
    public static final String SM_COL_KASSA_BACK  = "colvoz";
    public static final String SM_SUM_KASSA_BACK  = "sumvoz";   // возврат
    public static final String SM_COL_INET    = "colnet";       // кол заказов из интернета
    public static final String SM_COL_ORD     = "colord";       // кол внешних заказов
    /**
     * The column text is "cokrd", which breaks the col* pattern of the other counters. Only the
     * constant keeps queries in step with the schema.
     */
    public static final String SM_COL_KREDIT  = "cokrd";       // кол кредитов
    public static final String SM_SUM_KREDIT  = "sumkrd";       // сумма кредитов
    public static final String SM_DELTA_OPEN  = "dopen";       // изменения при открытии
    public static final String SM_DELTA_CLOSE = "dclose";       // изменения при закрытии


    // ******************************** аккаунт ******************************************************
    static final String SETTS = "sets";
    // названия столбцов
    public static final String S_ID     = "_id";
    /**
     * The settings table has no cafeid column, unlike most tables here. Its rows are not split by
     * company.
     */
    public static final String S_PHONE = "phone";
    public static final String S_PASSWD = "passwd";
    public static final String S_TOKEN = "token";
    /**
     * Created as INTEGER while the scan column next to it is TEXT. A value read back comes through
     * with that affinity.
     */
    public static final String S_PRINTER = "print";
    public static final String S_SCAN = "scan";


    //******************************* компании *********************************************************
    static final String CAFE = "cafe"; // название таблицы в бд
    // названия столбцов
    public static final String C_ID     = "_id";
    /**
     * Company rows keep cid next to the autoincrement _id. The two are independent, so lookups
     * must state which one they match.
     */
    public static final String C_CID = "cid";
    public static final String C_CNAME = "cname";
    public static final String C_ADDRESS = "addr";
    public static final String C_UCHET = "uchet";

    //******************************* оборудование *********************************************************
    static final String EQUIPMENT = "equipment"; // название таблицы в бд
    // названия столбцов
    public static final String E_ID     = "_id";
    /**
     * Created as INTEGER in onCreate, separate from the autoincrement _id.
     */
    public static final String E_INDEX = "ind";
    public static final String E_TIP = "tip";
    public static final String E_NAME = "eqname";
    public static final String E_INTERFECE = "interf";
    public static final String E_ADDRESS = "addr";
    public static final String E_PORT = "port";
    public static final String E_SKLAD = "sklad";
    public static final String E_CAFEID = "cafeid";


    //******************************* инфоформация *********************************************************
    static final String INFO = "info"; // название таблицы в бд
    // названия столбцов
    public static final String IN_ID     = "_id";
    /**
     * The info table's columns are all declared INTEGER. Each row holds a set of numeric values
     * per cafeid.
     */
    public static final String IN_CAFEID = "cafeid";
    public static final String IN_ZAKAZ = "zakaz";
    public static final String IN_POSTAVKA = "postav";
    public static final String IN_MAKE = "make";
    public static final String IN_REMAKE = "remake";
    public static final String IN_MOOVUOT = "mout";
    public static final String IN_MOOVINT = "mint";
    public static final String IN_WRITEOFF = "wroff";
    public static final String IN_INVENTAR = "inva";
    public static final String IN_BANK = "bank";
    public static final String IN_MINUS = "minus";
    public static final String IN_PRICE = "price";
    public static final String IN_PLANMAKE = "plmake";
    public static final String IN_PAY_TODAY = "ptoday";
    public static final String IN_PAY_TOMORROW = "ptomor";
    public static final String IN_MESSAGE = "messag";
    /**
     * Declared here but created as the last column in onCreate. Index-based reads see it after
     * declar, not at this position.
     */
    public static final String IN_ENDDATE = "enddate";
    public static final String IN_NOENTRY = "nentry";
    public static final String IN_ALLINFO = "allin";
    public static final String IN_AUTOZAK = "autoz";
    public static final String IN_NEWORDER = "norder";
    public static final String IN_DELIVERY = "deliv";
    public static final String IN_DECLARAT = "declar";

//******************************************* таймштамп ****************************************

    static final String TIMESTAMP = "tstamp";
    /**
     * The timestamp table starts with the single row inserted in onCreate. With AUTOINCREMENT and
     * no earlier rows, that row gets _id 1 on a fresh database.
     */
    public static final String TM_ID = "_id";
    /**
     * DATETIME gives NUMERIC affinity. The '0' inserted by onCreate is therefore stored as the
     * integer 0, not as text.
     */
    public static final String TM_STAMP = "stamp";


//*********************************** продажи в смене ***************************************

    static final String SMENAPROD = "smenaprod";
    // названия столбцов
    public static final String SP_ID = "_id";
    /**
     * Has the same text "smena" as the SMENA table name. This is allowed because column and table
     * names are separate in SQLite.
     */
    public static final String SP_SMENA = "smena";
    public static final String SP_IDPROD = "prod";
    /**
     * Together with spclose, spin and spout, this holds one product's quantities within one shift
     * row of smenaprod. The four numbers are stored as given; no relation between them is enforced
     * by the schema.
     */
    public static final String SP_OPEN = "spopen";      // кол при открытии смены
    public static final String SP_CLOSE = "spclose";    // кол при закрытии смены
    public static final String SP_IN = "spin";          // пополнение
    public static final String SP_OUT = "spout";        // списание

//************************ склад **************************************************************************************

    static final String SKLAD = "sklad";
    // названия столбцов
    public static final String SL_ID = "_id";
    /**
     * sid is a separate INTEGER next to _id. Code that links other rows to a warehouse must use
     * the one it actually wrote.
     */
    public static final String SL_SID = "sid";
    public static final String SL_CAFEID = "cafeid";
    public static final String SL_NAME = "sname";



//************************ поставщики **************************************************************************************

    static final String SELLERS = "sellers";
    // названия столбцов
    public static final String SR_ID = "_id";
    /**
     * Same "sid" text as SL_SID, SLP_SID and SK_SID. Joins need table-qualified names.
     */
    public static final String SR_SID = "sid";
    public static final String SR_CAFEID = "cafeid";
    public static final String SR_NAME = "sname";
    public static final String SR_PHONE = "sphone";
    public static final String SR_INN = "inn";
    public static final String SR_BAL = "bal";
    public static final String SR_PERIOD = "period";
    public static final String SR_POSTPAY = "postpay";
    public static final String SR_BEFORDAY = "beforday";
    public static final String SR_VID = "vid";
    /**
     * The column texts "number" and "date" are plain words. The constants keep them spelled the
     * same in DDL and queries.
     */
    public static final String SR_DOCNUM = "number";
    public static final String SR_DOCDATE = "date";

//*****************************selprice для каждой поставки**************************************************************************************************

    static final String SELPRICE = "selprice";
    // названия столбцов
    public static final String SLP_ID = "_id";
    /**
     * Links a selprice row to the sid value of a seller row only by equal numbers. No constraint
     * enforces that link.
     */
    public static final String SLP_SID = "sid";
    public static final String SLP_DATE = "date";
    public static final String SLP_PID = "pid";
    public static final String SLP_NAME = "spname";
    public static final String SLP_PRICE = "sprice";
    public static final String SLP_PRICECOL = "spricecol";
    public static final String SLP_PROD = "sprod";
    public static final String SLP_OUTCOL = "outcol";
    public static final String SLP_PART = "ppart";
    public static final String SLP_DISCRET= "discret";
    public static final String SLP_MAIN = "main";
    public static final String SLP_COL = "col";
    public static final String SLP_SUM = "sum";

//*****************************ПЕРЕМЕЩЕНИЯ МЕЖДУ ФИЛИАЛАМИ**************************************************************************************************

    static final String MOOVER = "moover";
    // названия столбцов
    public static final String MV_ID = "_id";
    /**
     * Each moover row holds two parallel sets of values: cafe, pid and col against cafe2, pid2 and
     * col2. A writer must fill both sides for a row to be complete.
     */
    public static final String MV_MID = "mid";
    public static final String MV_CAFE = "cafe";
    public static final String MV_CAFE2 = "cafe2";
    public static final String MV_PID = "pid";
    public static final String MV_PID2 = "pid2";
    public static final String MV_COL = "col";
    public static final String MV_COL2 = "col2";


//**************************маркировка***********************************************************************************************

    static final String MARK = "mark";
    // названия столбцов
    public static final String MK_ID = "_id";
    /**
     * Created as TEXT, so a code with leading zeros keeps them. Stored as INTEGER, those zeros
     * would be lost.
     */
    public static final String MK_GTIN = "gtin";
    public static final String MK_CAFEID = "cafeid";
    public static final String MK_PID = "idprod";
    public static final String MK_SERIAL = "serial";

    //*************************** план выплат ********************************
    static final String PLAN = "payplan";
    // названия столбцов
    public static final String P_ID = "_id";
    /**
     * Same "idpers" text as PE_IDPERS and T_PERS. It matches personal rows only by equal numbers,
     * with no constraint.
     */
    public static final String P_IDPERS = "idpers";
    public static final String P_CAFEID = "cafeid";
    public static final String P_PID = "pid";
    public static final String P_SUM = "sum";
    public static final String P_VID = "vid";
    //**************************** сроки окончания **************************
    static final String ENDDATES = "enddates";
    // названия столбцов
    public static final String EN_ID = "_id";
    /**
     * The enddates table holds only cafeid, pid and col besides _id.
     */
    public static final String EN_CAFEID = "cafeid";
    public static final String EN_PID = "pid";
    public static final String EN_COL = "col";
//****************************** табель ******************************************
    static final String TABEL = "tabel";
    // названия столбцов
    public static final String T_ID = "_id";
    /**
     * Has the same "idpers" text as PE_IDPERS but no cafeid column beside it. Tabel rows are not
     * split by company in this table.
     */
    public static final String T_PERS = "idpers";
    public static final String T_OPEN = "topen";
    public static final String T_CLOSE = "tclose";

    //*******************************технологические карты **********************
    static final String TCARD = "tcard";
    // названия столбцов
    public static final String TC_ID = "_id";
    /**
     * The tcard table keeps idcard next to _id. Ingrad rows reuse the "idcard" column name, and a
     * join uses it to tie them to a card.
     */
    public static final String TC_CAFEID = "cafeid";
    public static final String TC_IDCARD ="idcard";
    public static final String TC_NAME = "name";
    public static final String TC_INSTR = "instr";
    public static final String TC_TCOOK = "tcook";
    public static final String TC_OUTL = "outl";
    public static final String TC_LOWL = "lowl";
    public static final String TC_STEP = "step";
    public static final String TC_IDCAT = "idcat";

    //************************** общий состав технолог карт ********************
    static final String INGRAD = "ingrad";
    // названия столбцов
    public static final String IG_ID = "_id";
    /**
     * Same column text as TC_IDCARD and RO_IDCARD. A join on idcard must qualify each side with
     * its table.
     */
    public static final String IG_IDCARD = "idcard";
    public static final String IG_IDPROD = "idprod";
    public static final String IG_COL = "col";
    public static final String IG_NET ="net";

    //*************************** дисконтная системка скидок **************************
    static final String SKIDKA = "skidka";
    // названия столбцов
    public static final String SK_ID = "_id";
    /**
     * The skidka table has both the autoincrement _id and a separate sid. Rows elsewhere that
     * refer to a discount must match the one that was stored.
     */
    public static final String SK_CAFEID = "cafeid";
    public static final String SK_SID ="sid";
    public static final String SK_NAME = "name";
    public static final String SK_VID = "vid";
    public static final String SK_COL = "col";
    public static final String SK_LEV = "lev";
    public static final String SK_POST ="post";

    //**************************** клиенты *************************************************
    static final String KLIENTS = "klient";
    // названия столбцов
    public static final String KL_ID = "_id";
    /**
     * Client rows mix INTEGER, TEXT and DATETIME columns. The registration date therefore has
     * NUMERIC affinity, like the other DATETIME columns.
     */
    public static final String KL_CAFEID ="cafeid";
    public static final String KL_KID = "kid";
    public static final String KL_NAME = "klname";
    public static final String KL_PHONE = "phone";
    public static final String KL_PARENT_ID = "inid";
    public static final String KL_ISGROUP = "isgr";
    public static final String KL_SKIDKA_ID = "skid";
    public static final String KL_DATE_REG = "date";
    public static final String KL_ADDRESS = "addr";
    public static final String KL_KLIENT = "kln";

    //************************* ОБЪЕКТЫ РЕМОНТА **********************************************************
    static final String ROBJ = "robj";
    // названия столбцов
    public static final String RO_ID = "_id";
    /**
     * Repair-object rows keep idcard, prod, col and sklad as plain INTEGER columns next to their
     * cafeid.
     */
    public static final String RO_CAFEID = "cafeid";
    public static final String RO_IDCARD = "idcard";
    public static final String RO_NAME = "name";
    public static final String RO_PROD = "prod";
    public static final String RO_COL = "col";
    public static final String RO_SKLAD = "sklad";

    //************************* состав  ОБЪЕКТОВ ремонта **********************************************************
    static final String ROBJIT = "robjitem";
    // названия столбцов
    public static final String ROB_ID = "_id";
    /**
     * In onCreate, idit is created before idrem, the reverse of the order of these constants. This
     * matters only for index-based reads.
     */
    public static final String ROB_CAFEID = "cafeid";
    public static final String ROB_IDREM = "idrem";
    public static final String ROB_IDIT = "idit";
    public static final String ROB_PROD = "prod";
    public static final String ROB_COL = "col";
    public static final String ROB_KRS = "krs";
    public static final String ROB_FIRST = "fir";



    /**
     * Opens nothing; SQLiteOpenHelper opens or creates the file on the first call to
     * getReadableDatabase or getWritableDatabase. The null factory gives the default cursor class.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA);
    }

    /**
     * SQLiteOpenHelper calls this once, for a database file with version 0, inside a transaction.
     * If any statement throws, nothing is committed and the version stays 0, so the next open
     * tries again. Each table gets "_id INTEGER PRIMARY KEY AUTOINCREMENT", so SQLite never reuses
     * an id after a delete and records the highest id in sqlite_sequence.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
// ***************************** таблицы в б/д ****************************************
        db.execSQL("CREATE TABLE " + ITEMS + " ("
                        + I_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + I_CAFEID + " INTEGER, "
                        + I_SITE_ID + " INTEGER, "
                        + I_PARENT + " INTEGER, "
                        + I_ISGROUP + " INTEGER, "
                        + I_POSITION + " INTEGER, "
                        + I_NAME + " TEXT, "
                        + I_PHOTO + " TEXT, "
                        + I_SALE + " TEXT, "
                        + I_TIME + " INTEGER, "
                        + I_SKLAD + " TEXT, "
                        + I_UNIT + " TEXT, "
                        + I_NDS + " INTEGER, "
                        + I_PRASCH + " INTEGER, "
                        + I_SRASCH + " INTEGER, "
                        + I_MAKE + " TEXT, "
                        + I_CASH + " TEXT, "
                        + I_KARTA + " INTEGER, "
                        + I_ELAPSE + " INTEGER, "
                        + I_PRICE + " INTEGER); " );

        // Every table here is built the same way: the constant for a name is followed by its type,
        // with commas between. A missing comma or space in an added line gives invalid SQL and
        // aborts the whole onCreate.
        db.execSQL("CREATE TABLE " + OPTION + " ("
                + OP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + OP_CAFEID + " INTEGER, "
                + OP_PRODUCT_ID + " INTEGER, "
                + OP_OPTION+ " TEXT, "
                + OP_OPTION_ID + " INTEGER, "
                + OP_PORTION + " INTEGER, "
                + OP_PRICE + " INTEGER, "
                + OP_ABS + " TEXT, "
                + OP_MARKUP + " INTEGER, "
                + OP_SEBEST + " INTEGER); " );

        // The column order here is optid, idprod, amount, cafeid, unlike the order of the
        // constants. Code using cursor column indices must follow this statement.
        db.execSQL("CREATE TABLE " + MODIFICATOR + " ("
                + M_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + M_OPTION_ID  + " INTEGER, "
                + M_PRODUCT_ID + " INTEGER, "
                + M_AMOUNT + " INTEGER, "
                + M_CAFEID + " INTEGER); " );


        // No UNIQUE constraint is declared on login. Two rows with the same login can both be
        // inserted, and a lookup by login may return several rows.
        db.execSQL("CREATE TABLE " + PERSONAL + " ("
                + PE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PE_IDPERS + " INTEGER, "
                + PE_CAFEID + " INTEGER, "
                + PE_LOGIN  + " TEXT, "
                + PE_PASSWORD + " TEXT, "
                + PE_POST + " TEXT, "
                + PE_FNAME  + " TEXT, "
                + PE_LNAME  + " TEXT, "
                + PE_PHONE  + " TEXT, "
                + PE_PARENT + " INTEGER, "
                + PE_OTCHET + " TEXT, "
                + PE_INN + " TEXT); " );

        // Creates the shift table with 28 columns. Every counter is INTEGER, and the open and
        // close dates use DATETIME (NUMERIC affinity).
        db.execSQL("CREATE TABLE " + SMENA + " ("
                + SM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SM_CAFEID  + " INTEGER, "
                + SM_NUMBER + " INTEGER, "
                + SM_OPEN_DATE + " DATETIME, "
                + SM_CLOSE_DATE + " DATETIME, "
                + SM_OPEN_SUMM + " INTEGER, "
                + SM_CLOSE_SUMM + " INTEGER, "
                + SM_KASSIR + " INTEGER, "
                + SM_COL_KASSA  + " INTEGER, "
                + SM_SUM_KASSA  + " INTEGER, "
                + SM_COL_BESNAL + " INTEGER, "
                + SM_SUM_BESNAL + " INTEGER, "
                + SM_COL_SKIDKA + " INTEGER, "
                + SM_SUM_SKIDKA + " INTEGER, "
                + SM_COL_VNES  + " INTEGER, "
                + SM_SUM_VNES  + " INTEGER, "
                + SM_COL_VIPLAT + " INTEGER, "
                + SM_SUM_VIPLAT + " INTEGER, "
                + SM_COL_RASHOD + " INTEGER, "
                + SM_SUM_RASHOD + " INTEGER, "
                + SM_COL_KASSA_BACK  + " INTEGER, "
                + SM_SUM_KASSA_BACK  + " INTEGER, "
                + SM_COL_INET + " INTEGER, "
                + SM_COL_ORD  + " INTEGER, "
                + SM_COL_KREDIT  + " INTEGER, "
                + SM_SUM_KREDIT  + " INTEGER, "
                + SM_DELTA_OPEN  + " INTEGER, "
                + SM_DELTA_CLOSE + " INTEGER); " );

        // All counters are INTEGER. enddate is placed last even though its constant sits between
        // messag and nentry.
        db.execSQL("CREATE TABLE " + INFO + " ("
                + IN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IN_CAFEID + " INTEGER, "
                + IN_ZAKAZ + " INTEGER, "
                + IN_POSTAVKA + " INTEGER, "
                + IN_MAKE + " INTEGER, "
                + IN_REMAKE + " INTEGER, "
                + IN_MOOVUOT + " INTEGER, "
                + IN_MOOVINT + " INTEGER, "
                + IN_WRITEOFF + " INTEGER, "
                + IN_INVENTAR + " INTEGER, "
                + IN_BANK + " INTEGER, "
                + IN_MINUS + " INTEGER, "
                + IN_PRICE + " INTEGER, "
                + IN_PLANMAKE + " INTEGER, "
                + IN_PAY_TODAY + " INTEGER, "
                + IN_PAY_TOMORROW + " INTEGER, "
                + IN_MESSAGE + " INTEGER, "
                + IN_NOENTRY + " INTEGER, "
                + IN_ALLINFO + " INTEGER, "
                + IN_AUTOZAK + " INTEGER, "
                + IN_NEWORDER + " INTEGER, "
                + IN_DELIVERY + " INTEGER, "
                + IN_DECLARAT + " INTEGER, "
                + IN_ENDDATE + " INTEGER); " );

        // No row is inserted here. Unlike the timestamp table, the settings table starts empty,
        // and code that reads it must handle a cursor with no rows.
        db.execSQL("CREATE TABLE " + SETTS + " ("
                + S_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + S_PHONE  + " TEXT, "
                + S_PASSWD + " TEXT, "
                + S_TOKEN + " TEXT, "
                + S_PRINTER + " INTEGER, "
                + S_SCAN + " TEXT); " );

        // The company table starts empty; its rows come only from code that writes them later.
        db.execSQL("CREATE TABLE " + CAFE + " ("
                + C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + C_CID  + " INTEGER, "
                + C_CNAME + " TEXT, "
                + C_ADDRESS + " TEXT, "
                + C_UCHET + " INTEGER); " );

        // The equipment table holds address and port as TEXT, so a port number is stored as text
        // as written.
        db.execSQL("CREATE TABLE " + EQUIPMENT + " ("
                + E_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + E_INDEX  + " INTEGER, "
                + E_TIP + " INTEGER, "
                + E_NAME + " TEXT, "
                + E_INTERFECE + " TEXT, "
                + E_ADDRESS + " TEXT, "
                + E_PORT + " TEXT, "
                + E_SKLAD + " INTEGER, "
                + E_CAFEID + " INTEGER); " );


        // Shift product rows start empty; the schema sets no default for spopen, spclose, spin or
        // spout. Missing values read back as NULL.
        db.execSQL("CREATE TABLE " + SMENAPROD + " ("
                + SP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SP_SMENA  + " INTEGER, "
                + SP_IDPROD + " INTEGER, "
                + SP_OPEN + " INTEGER, "
                + SP_CLOSE + " INTEGER, "
                + SP_IN + " INTEGER, "
                + SP_OUT + " INTEGER); " );

        // Warehouse table with cafeid, sid and sname.
        db.execSQL("CREATE TABLE " + SKLAD + " ("
                + SL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SL_CAFEID  + " INTEGER, "
                + SL_SID + " INTEGER, "
                + SL_NAME + " TEXT); " );

        // Created after the warehouse table although its constants appear earlier. Order here has
        // no effect because no table refers to another.
        db.execSQL("CREATE TABLE " + BARCODE + " ("
                + BC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + BC_OPTION_ID  + " INTEGER, "
                + BC_CODE + " TEXT, "
                + BC_CAFEID + " INTEGER); " );

        // таблица отметки времени + добавить запись в таблицу
        db.execSQL("CREATE TABLE " + TIMESTAMP + " ("
                + TM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TM_STAMP  + " DATETIME); " );
        // Seeds exactly one row so the timestamp table is never empty after creation. Code can
        // update that row instead of checking whether one exists. onUpgrade runs onCreate again,
        // which seeds a fresh row after the old table is dropped.
        db.execSQL("INSERT INTO " + TIMESTAMP + " (" + TM_STAMP + ") VALUES ('0');" ); // добавляем запись

        // Suppliers have INTEGER balance, period, postpay and beforday columns. The document date
        // uses DATETIME affinity.
        db.execSQL("CREATE TABLE " + SELLERS + " ("
                + SR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SR_CAFEID + " INTEGER, "
                + SR_SID  + " INTEGER, "
                + SR_NAME + " TEXT, "
                + SR_PHONE + " TEXT, "
                + SR_INN + " TEXT, "
                + SR_BAL + " INTEGER, "
                + SR_PERIOD + " INTEGER, "
                + SR_POSTPAY + " INTEGER, "
                + SR_BEFORDAY + " INTEGER, "
                + SR_VID + " TEXT, "
                + SR_DOCNUM + " TEXT, "
                + SR_DOCDATE + " DATETIME); " );

        // The date column is created last, after sum, though its constant is declared second.
        // Index-based reads must follow this order.
        db.execSQL("CREATE TABLE " + SELPRICE + " ("
                + SLP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SLP_SID + " INTEGER, "
                + SLP_PID + " INTEGER, "
                + SLP_NAME + " TEXT, "
                + SLP_PRICE  + " INTEGER, "
                + SLP_PRICECOL + " INTEGER, "
                + SLP_PROD + " INTEGER, "
                + SLP_OUTCOL + " INTEGER, "
                + SLP_PART + " INTEGER, "
                + SLP_DISCRET + " INTEGER, "
                + SLP_MAIN + " TEXT, "
                + SLP_COL + " INTEGER, "
                + SLP_SUM + " INTEGER, "
                + SLP_DATE + " DATETIME); " );

        // All moover columns are INTEGER, including both pid and cafe pairs.
        db.execSQL("CREATE TABLE " + MOOVER + " ("
                + MV_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MV_MID + " INTEGER, "
                + MV_CAFE + " INTEGER, "
                + MV_CAFE2 + " INTEGER, "
                + MV_PID + " INTEGER, "
                + MV_PID2 + " INTEGER, "
                + MV_COL + " INTEGER, "
                + MV_COL2 + " INTEGER); " );

        db.execSQL("CREATE TABLE " + MARK + " ("
                + MK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MK_CAFEID  + " INTEGER, "
                + MK_PID + " INTEGER, "
                + MK_GTIN + " TEXT, "
                + MK_SERIAL + " TEXTE); " );


        // pid, idpers and sum are INTEGER, while vid is TEXT. The sibling vid columns of sellers
        // (TEXT) and skidka (INTEGER) are typed differently.
        db.execSQL("CREATE TABLE " + PLAN + " ("
                + P_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + P_CAFEID + " INTEGER, "
                + P_PID + " INTEGER, "
                + P_IDPERS + " INTEGER, "
                + P_SUM + " INTEGER, "
                + P_VID + " TEXT); " );

        // Enddates rows store only cafeid, pid and col.
        db.execSQL("CREATE TABLE " + ENDDATES + " ("
                + EN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + EN_CAFEID + " INTEGER, "
                + EN_PID + " INTEGER, "
                + EN_COL + " INTEGER); " );

        // Work-time rows keep open and close moments as DATETIME. There is no cafeid, so they are
        // shared across companies.
        db.execSQL("CREATE TABLE " + TABEL + " ("
                + T_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + T_PERS + " INTEGER, "
                + T_OPEN + " DATETIME, "
                + T_CLOSE + " DATETIME); " );

        // Recipe-card rows keep instr as TEXT and the numeric settings tcook, outl, lowl, step and
        // idcat as INTEGER.
        db.execSQL("CREATE TABLE " + TCARD + " ("
                + TC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TC_CAFEID + " INTEGER, "
                + TC_IDCARD + " INTEGER, "
                + TC_NAME + " TEXT, "
                + TC_INSTR + " TEXT, "
                + TC_TCOOK + " INTEGER, "
                + TC_OUTL + " INTEGER, "
                + TC_LOWL + " INTEGER, "
                + TC_STEP + " INTEGER, "
                + TC_IDCAT + " INTEGER); " );

        // Ingrad rows join to tcard only through equal idcard values. Deleting a card leaves its
        // ingrad rows in place.
        db.execSQL("CREATE TABLE " + INGRAD + " ("
                + IG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IG_IDCARD + " INTEGER, "
                + IG_IDPROD + " INTEGER, "
                + IG_COL + " INTEGER, "
                + IG_NET + " INTEGER); " );

        // Discount rows store vid, col, lev and post as INTEGER.
        db.execSQL("CREATE TABLE " + SKIDKA + " ("
                + SK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SK_CAFEID + " INTEGER, "
                + SK_SID + " INTEGER, "
                + SK_NAME + " TEXT, "
                + SK_VID + " INTEGER, "
                + SK_COL + " INTEGER, "
                + SK_LEV + " INTEGER, "
                + SK_POST + " INTEGER); " );

        // Client rows hold date as DATETIME. Phone and address are TEXT, so the values keep any
        // formatting they were written with.
        db.execSQL("CREATE TABLE " + KLIENTS + " ("
                + KL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KL_CAFEID + " INTEGER, "
                + KL_KID + " INTEGER, "
                + KL_NAME + " TEXT, "
                + KL_PHONE + " TEXT, "
                + KL_PARENT_ID + " INTEGER, "
                + KL_ISGROUP + " INTEGER, "
                + KL_SKIDKA_ID + " INTEGER, "
                + KL_DATE_REG + " DATETIME, "
                + KL_ADDRESS + " TEXT, "
                + KL_KLIENT + " INTEGER); " );

        // Repair-object rows hold idcard, prod, col and sklad as INTEGER next to cafeid and name.
        db.execSQL("CREATE TABLE " + ROBJ + " ("
                + RO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + RO_CAFEID + " INTEGER, "
                + RO_IDCARD + " INTEGER, "
                + RO_NAME + " TEXT, "
                + RO_PROD + " INTEGER, "
                + RO_COL + " INTEGER, "
                + RO_SKLAD + " INTEGER); " );

        // This is the last statement in onCreate. A table added later must be created here and
        // also dropped in onUpgrade, or an upgrade fails on a table that already exists.
        db.execSQL("CREATE TABLE " + ROBJIT + " ("
                + ROB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ROB_CAFEID + " INTEGER, "
                + ROB_IDIT + " INTEGER, "
                + ROB_IDREM + " INTEGER, "
                + ROB_PROD + " INTEGER, "
                + ROB_COL + " INTEGER, "
                + ROB_KRS + " INTEGER, "
                + ROB_FIRST + " TEXT); " );
    }

    /**
     * Ignores oldVersion and newVersion, so a jump from 14 to 15 and one from 3 to 15 have the
     * same effect. All 26 tables are dropped and recreated empty, and every local row is lost.
     * Lowering SCHEMA instead goes to SQLiteOpenHelper's default onDowngrade, which throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop succeed when an older schema never had this table. The order of
        // drops does not matter because no table references another.
        db.execSQL("DROP TABLE IF EXISTS " + ITEMS);
        db.execSQL("DROP TABLE IF EXISTS " + OPTION);
        db.execSQL("DROP TABLE IF EXISTS " + MODIFICATOR);
        db.execSQL("DROP TABLE IF EXISTS " + PERSONAL);
        db.execSQL("DROP TABLE IF EXISTS " + SMENA);
        db.execSQL("DROP TABLE IF EXISTS " + INFO);
        db.execSQL("DROP TABLE IF EXISTS " + SETTS);
        db.execSQL("DROP TABLE IF EXISTS " + CAFE);
        db.execSQL("DROP TABLE IF EXISTS " + EQUIPMENT);
        db.execSQL("DROP TABLE IF EXISTS " + SMENAPROD);
        db.execSQL("DROP TABLE IF EXISTS " + SKLAD);
        db.execSQL("DROP TABLE IF EXISTS " + BARCODE);
        db.execSQL("DROP TABLE IF EXISTS " + TIMESTAMP);
        db.execSQL("DROP TABLE IF EXISTS " + SELLERS);
        db.execSQL("DROP TABLE IF EXISTS " + SELPRICE);
        db.execSQL("DROP TABLE IF EXISTS " + MOOVER);
        db.execSQL("DROP TABLE IF EXISTS " + MARK);
        db.execSQL("DROP TABLE IF EXISTS " + PLAN);
        db.execSQL("DROP TABLE IF EXISTS " + ENDDATES);
        db.execSQL("DROP TABLE IF EXISTS " + TABEL);
        db.execSQL("DROP TABLE IF EXISTS " + TCARD);
        db.execSQL("DROP TABLE IF EXISTS " + INGRAD);
        db.execSQL("DROP TABLE IF EXISTS " + SKIDKA);
        db.execSQL("DROP TABLE IF EXISTS " + KLIENTS);
        db.execSQL("DROP TABLE IF EXISTS " + ROBJ);
        db.execSQL("DROP TABLE IF EXISTS " + ROBJIT);
        // Rebuilds every table and re-inserts the single timestamp row. This runs inside the same
        // transaction as the drops, so a failure rolls back to the old tables.
        onCreate(db);
    }
}
