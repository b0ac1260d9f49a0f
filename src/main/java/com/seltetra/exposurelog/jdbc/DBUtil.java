/*
 * Creates and fills an Oracle schema for plate exposure logs, and reads it back. prepareDatabase
 * creates each missing table and the ID sequence. loadExposureLog stores every parsed plate as one
 * T_PLATE_EXPOSURE row plus child rows for alignment points, light calibration points, Z
 * calibration areas and inspections, all keyed by a PEL_ID drawn from the sequence.
 * retrieveExposureLog selects plates by name and date and attaches their child rows. The profile
 * methods store and read saved selections of plate names and columns by profile name. All methods
 * share the one DataSource held by the singleton, so setDataSource must run before any query.
 */
package com.seltetra.exposurelog.jdbc;

import com.seltetra.exposurelog.datastructures.ExposureFElog;
import com.seltetra.exposurelog.datastructures.ExposureZCalibration;
import com.seltetra.exposurelog.datastructures.ExposurelogArea;
import com.seltetra.exposurelog.datastructures.ExposurelogInspect;
import com.seltetra.exposurelog.datastructures.ExposurelogInspection;
import com.seltetra.exposurelog.datastructures.ExposurelogLightCalibration;
import com.seltetra.exposurelog.datastructures.ExposurelogPlate;
import com.seltetra.exposurelog.datastructures.ExposurelogPlateAlignment;
import com.seltetra.exposurelog.datastructures.ExposurelogPoint;
import com.seltetra.exposurelog.datastructures.ExposurelogSetup;
import com.seltetra.exposurelog.datastructures.PlateExposureLogListProfile;
import com.seltetra.exposurelog.jdbc.rowmappers.ExposureLogDataRowMapper;
import com.seltetra.exposurelog.jdbc.rowmappers.ExposureLogProfileRowMapper;
import com.seltetra.exposurelog.jdbc.rowmappers.ExposurelogInspectionRowMapper;
import com.seltetra.exposurelog.jdbc.rowmappers.ExposurelogLightCalRowMapper;
import com.seltetra.exposurelog.jdbc.rowmappers.ExposurelogZCalRowMapper;
import com.seltetra.exposurelog.jdbc.rowmappers.ExposurelogplateAlignmentRowMapper;
import com.seltetra.exposurelog.jdbc.rowmappers.StringRowMapper;
import com.seltetra.exposurelog.main.Main;
import com.seltetra.exposurelog.parser.ExposurelogXMLReader;

import java.io.File;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class DBUtil {
    /**
     * Together with ROW this gives the size of the zone grid: 8 by 8, so 64 ZONE_i_j_COUNT
     * columns.
     */
    private static final int COLUMN = 8;
    private static final int ROW = 8;
    /**
     * Every JdbcTemplate and the load transaction manager are built from this field, so it must be
     * set before any query or load method runs.
     */
    private DataSource dataSource;
    /**
     * Created eagerly when the class loads; callers reach it through getInstance and then inject
     * the DataSource with setDataSource.
     */
    private static DBUtil dbUtil = new DBUtil();
    protected final Log logger = LogFactory.getLog(getClass());

    public static synchronized DBUtil getInstance() {
        return dbUtil;
    }

    /**
     * Builds a new template on each call. The templates are not cached, but they all use the same
     * DataSource, so statements inside a Spring transaction on that DataSource join it.
     */
    protected JdbcTemplate getTemplate() {
        return new JdbcTemplate(this.dataSource);
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    // Column definitions for the 8x8 grid of zone counters
    private String createColumnName() {
        // Rows run in the outer loop and columns in the inner one: ZONE_1_1 through ZONE_1_8, then
        // ZONE_2_1, and so on, giving 64 definitions.
        String clause = "";
        for (int i = 1; i <= ROW; i++) {
            for (int j = 1; j <= COLUMN; j++)
                clause = clause + "ZONE_" + i + "_" + j + "_COUNT " + " NUMBER(12,0)," + "";
        }
        return clause;
    }

    /**
     * Creates only objects that do not already exist, so it can be run on every start.
     */
    public void prepareDatabase()
            throws Exception {
        // Must run before the four child tables, because each child table's foreign key references
        // T_PLATE_EXPOSURE(PEL_ID).
        createPlateExposureTable();
        createPlateAlignmentTable();
        createLightCalibrationTable();
        createZCalibrationTable();
        createInspectionTable();
        // The sequence and the profile table do not reference other tables, so their position
        // after the child tables is not a constraint.
        createSequence();
        createProfileTable();
    }

    private void createPlateAlignmentTable()
            throws Exception {
        // Oracle's TAB view lists the objects owned by the connected user. A count other than 1
        // means the table is missing and is then created.
        String selectQuery = " select count(*) from tab where TNAME = 'T_PEL_PLATE_ALIGNMENT' ";
        if (getTemplate().queryForInt(selectQuery) != 1) {
            String createQuery = "CREATE TABLE SL3_USER.T_PEL_PLATE_ALIGNMENT  (PEL_ID NUMBER(12,0) NOT NULL ENABLE,  PEL_PA_ID NUMBER(12,0) NOT NULL ENABLE,  PA_PNT_X NUMBER(12,0),  PA_PNT_Y NUMBER(12,0),  PA_PNT_COUNT NUMBER(12,0),  CONSTRAINT T_PEL_PLATE_ID_PK PRIMARY KEY (PEL_ID, PEL_PA_ID)  USING INDEX PCTFREE 10 INITRANS 2 MAXTRANS 255 COMPUTE STATISTICS  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS  ENABLE,  CONSTRAINT T_PEL_PLATE_ID_FK FOREIGN KEY (PEL_ID)  REFERENCES SL3_USER.T_PLATE_EXPOSURE (PEL_ID) ENABLE  ) PCTFREE 10 PCTUSED 40 INITRANS 1 MAXTRANS 255 NOCOMPRESS LOGGING  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS ";
            getTemplate().update(createQuery);
        }
    }

    private void createLightCalibrationTable()
            throws Exception {
        // Same check-then-create pattern as the other tables. Points are keyed by (PEL_ID,
        // PEL_LC_ID), so their index is unique only within one plate.
        String selectQuery = " select count(*) from tab where TNAME = 'T_PEL_LIGHT_CAL' ";
        if (getTemplate().queryForInt(selectQuery) != 1) {
            String createQuery = "CREATE TABLE SL3_USER.T_PEL_LIGHT_CAL  (PEL_ID NUMBER(12,0) NOT NULL ENABLE,  PEL_LC_ID NUMBER(12,0) NOT NULL ENABLE,  LC_PNT_X NUMBER(12,0),  LC_PNT_Y NUMBER(12,0),  LC_PNT_COUNT NUMBER(12,0),  CONSTRAINT T_PEL_LIGHT_CAL_PK PRIMARY KEY (PEL_ID, PEL_LC_ID)  USING INDEX PCTFREE 10 INITRANS 2 MAXTRANS 255 COMPUTE STATISTICS  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS  ENABLE,  CONSTRAINT T_PEL_LIGHT_CAL_FK FOREIGN KEY (PEL_ID)  REFERENCES SL3_USER.T_PLATE_EXPOSURE (PEL_ID) ENABLE  ) PCTFREE 10 PCTUSED 40 INITRANS 1 MAXTRANS 255 NOCOMPRESS LOGGING  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS ";
            getTemplate().update(createQuery);
        }
    }

    private void createZCalibrationTable()
            throws Exception {
        // Holds rectangular areas given by lower-left and upper-right corners, plus a count, keyed
        // by (PEL_ID, PEL_ZC_ID).
        String selectQuery = " select count(*) from tab where TNAME = 'T_PEL_ZCAL' ";
        if (getTemplate().queryForInt(selectQuery) != 1) {
            String createQuery = " CREATE TABLE T_PEL_ZCAL   (PEL_ID NUMBER(12,0) NOT NULL ENABLE,  PEL_ZC_ID NUMBER(12,0) NOT NULL ENABLE,  ZC_AREA_LL_X NUMBER(12,0),  ZC_AREA_LL_Y NUMBER(12,0),  ZC_AREA_UR_X NUMBER(12,0),  ZC_AREA_UR_Y NUMBER(12,0),  ZC_AREA_COUNT NUMBER(12,0),  CONSTRAINT T_PEL_ZCAL_PK PRIMARY KEY (PEL_ID, PEL_ZC_ID)  USING INDEX PCTFREE 10 INITRANS 2 MAXTRANS 255 COMPUTE STATISTICS  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS  ENABLE,  CONSTRAINT T_PEL_ZCAL_FK FOREIGN KEY (PEL_ID)  REFERENCES SL3_USER.T_PLATE_EXPOSURE (PEL_ID) ENABLE  ) PCTFREE 10 PCTUSED 40 INITRANS 1 MAXTRANS 255 NOCOMPRESS LOGGING  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS ";
            getTemplate().update(createQuery);
        }
    }

    private void createInspectionTable()
            throws Exception {
        // One row per inspection of a plate, with its file name, start and end timestamps, and
        // swath number.
        String selectQuery = " select count(*) from tab where TNAME = 'T_PEL_INSPECTIONS' ";
        if (getTemplate().queryForInt(selectQuery) != 1) {
            String createQuery = "CREATE TABLE SL3_USER.T_PEL_INSPECTIONS  (PEL_ID NUMBER(12,0) NOT NULL ENABLE,  PEL_IN_ID NUMBER(12,0) NOT NULL ENABLE,  IR_FILE_NAME  VARCHAR2(512 BYTE),  START_TIME TIMESTAMP (6),  END_TIME TIMESTAMP (6),  SWATH NUMBER(12,0), CONSTRAINT T_PEL_INSPECTIONS_PK PRIMARY KEY (PEL_ID, PEL_IN_ID)  USING INDEX PCTFREE 10 INITRANS 2 MAXTRANS 255 COMPUTE STATISTICS  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS  ENABLE,  CONSTRAINT T_PEL_INSPECTIONS_FK FOREIGN KEY (PEL_ID)  REFERENCES SL3_USER.T_PLATE_EXPOSURE (PEL_ID) ENABLE  ) PCTFREE 10 PCTUSED 40 INITRANS 1 MAXTRANS 255 NOCOMPRESS LOGGING  STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645  PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)  TABLESPACE TS_ORIG_DATAS ";
            getTemplate().update(createQuery);
        }
    }

    private void createProfileTable()
            throws Exception {
        // PROFILE_NAME is the primary key, so there is at most one row per name. That fact is what
        // isProfileExists and saveProfile depend on.
        String selectQuery = "select count(*) from tab where TNAME = 'T_PLATE_EXPOSURE_LOG_PROFILE'";
        if (getTemplate().queryForInt(selectQuery) != 1) {
            String createQuery = "CREATE TABLE SL3_USER.T_PLATE_EXPOSURE_LOG_PROFILE ( PROFILE_NAME VARCHAR2(512 BYTE),PLATE_NAME_SELECTED_LIST VARCHAR2(4000 BYTE),COLUMN_NAME_SELECTED_LIST VARCHAR2(4000 BYTE),FORMAT VARCHAR2(10 BYTE), CONSTRAINT T_PLATE_PROFILE_PK  PRIMARY KEY (PROFILE_NAME) USING INDEX PCTFREE 10 INITRANS 2 MAXTRANS 255 COMPUTE STATISTICS STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)TABLESPACE  TS_ORIG_DATAS   ENABLE) PCTFREE 10 PCTUSED 40 INITRANS 1 MAXTRANS 255 NOCOMPRESS LOGGING STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645 PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT) TABLESPACE  TS_ORIG_DATAS";
            getTemplate().update(createQuery);
        }
    }

    /**
     * DISTINCT collapses plates that share a name across several exposure runs into one entry,
     * sorted by name.
     */
    public List<String> getPlateNames() {
        List<String> plateNames = getTemplate().query("Select DISTINCT T_PLATE_EXPOSURE.PLATE_NAME from T_PLATE_EXPOSURE ORDER BY T_PLATE_EXPOSURE.PLATE_NAME ", new StringRowMapper());

        return plateNames;
    }

    public List<String> getProfileNames() {
        String query = "select PROFILE_NAME from T_PLATE_EXPOSURE_LOG_PROFILE ";
        List<String> profileList = getTemplate().query(query, new StringRowMapper());

        return profileList;
    }

    public boolean isProfileExists(String profileName)
            throws Exception {
        String query = "select count(*) from T_PLATE_EXPOSURE_LOG_PROFILE where PROFILE_NAME = ?";
        // Because PROFILE_NAME is the primary key, the count is 0 or 1. The name is passed as a
        // bind parameter, not spliced into the SQL.
        if (getTemplate().queryForInt(query, new Object[]{profileName}) == 1) {
            return true;
        }
        return false;
    }

    public void delete(String profileName)
            throws Exception {
        String deleteQuery = "delete from T_PLATE_EXPOSURE_LOG_PROFILE where PROFILE_NAME=?";
        // If no profile has that name, no rows are deleted and no error is raised.
        getTemplate().update(deleteQuery, new Object[]{profileName});
    }

    /**
     * Returns true once the UPDATE runs without an exception, even if no profile has that name and
     * zero rows change. Exceptions are swallowed and turn into false, with no log entry.
     */
    public boolean updateProfile(PlateExposureLogListProfile profile) {
        try {
            String updateQuery = "update T_PLATE_EXPOSURE_LOG_PROFILE SET PLATE_NAME_SELECTED_LIST=?,COLUMN_NAME_SELECTED_LIST=?,FORMAT=? WHERE PROFILE_NAME=?";
            getTemplate().update(updateQuery, new Object[]{profile.getSelectedPlateNameList(), profile.getSelectedColumnList(), profile.getFormat(), profile.getProfileName()});
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean saveProfile(PlateExposureLogListProfile profile) {
        Vector<PlateExposureLogListProfile> profileVector = new Vector<PlateExposureLogListProfile>();
        profileVector.add(profile);
        String insertQuery = "insert into T_PLATE_EXPOSURE_LOG_PROFILE (PROFILE_NAME,PLATE_NAME_SELECTED_LIST,COLUMN_NAME_SELECTED_LIST,FORMAT ) values (?,?,?,?)";
        try {
            // batchUpdate takes a batch setter, so the single profile is wrapped in a one-element
            // Vector. An existing name breaks the primary key, and that exception leads to a
            // printed stack trace and a false return.
            ExposureLogProfileRowSetter rowSetter = new ExposureLogProfileRowSetter(profileVector);
            getTemplate().batchUpdate(insertQuery, rowSetter);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a list with zero or one entries, because the filter is on the primary key.
     */
    public List<PlateExposureLogListProfile> getProfileData(String profileName) {
        String selectQuery = "select PROFILE_NAME,COLUMN_NAME_SELECTED_LIST,PLATE_NAME_SELECTED_LIST,FORMAT from T_PLATE_EXPOSURE_LOG_PROFILE where PROFILE_NAME = ?";
        List<PlateExposureLogListProfile> profileList = getTemplate().query(selectQuery, new Object[]{profileName}, new ExposureLogProfileRowMapper());

        return profileList;
    }

    /**
     * Builds the same 64 zone names as createColumnName, in the same order, each with a leading
     * comma so they follow INSPECTION_COUNT in the INSERT column list.
     */
    private String createClause() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= ROW; i++) {
            for (int j = 1; j <= COLUMN; j++) {
                sb.append(" ,ZONE_" + i + "_" + j + "_COUNT ");
            }
        }
        return sb.toString();
    }

    private void createPlateExposureTable()
            throws Exception {
        String selectQuery = " select count(*) from tab where TNAME = 'T_PLATE_EXPOSURE' ";
        // Unlike the child tables, this table's column list includes the 64 generated zone
        // columns, which makes 75 columns in total.
        if (getTemplate().queryForInt(selectQuery) != 1) {
            String createQuery = " CREATE TABLE SL3_USER.T_PLATE_EXPOSURE " +
                    " (PEL_ID NUMBER(12,0) NOT NULL ENABLE, \tPLATE_NAME VARCHAR2(512 BYTE), BARCODE VARCHAR2(512 BYTE)," +
                    "START_DATE TIMESTAMP (6)," +
                    "END_DATE TIMESTAMP (6)," +
                    "SETUP_COUNT NUMBER(12,0)," +
                    "PA_COUNT NUMBER(12,0)," +
                    "LC_COUNT NUMBER(12,0)," +
                    "ZC_COUNT NUMBER(12,0)," +
                    "MOVE_TO_COUNT NUMBER(12,0)," +
                    "INSPECTION_COUNT NUMBER(12,0)," +
                    createColumnName() + " " +
                    "CONSTRAINT T_PLATE_EXPOSURE_PEL_ID_PK " +
                    " PRIMARY KEY (PEL_ID)" +
                    " USING INDEX PCTFREE 10 INITRANS 2 MAXTRANS 255 COMPUTE STATISTICS" +
                    " STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645" +
                    "PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)" +
                    "TABLESPACE  TS_ORIG_DATAS   ENABLE" +
                    ") PCTFREE 10 PCTUSED 40 INITRANS 1 MAXTRANS 255 NOCOMPRESS LOGGING" +
                    " STORAGE(INITIAL 1048576 NEXT 1048576 MINEXTENTS 1 MAXEXTENTS 2147483645" +
                    " PCTINCREASE 0 FREELISTS 1 FREELIST GROUPS 1 BUFFER_POOL DEFAULT)" +
                    " TABLESPACE  TS_ORIG_DATAS";
            getTemplate().update(createQuery);
        }
    }

    private void createSequence()
            throws Exception {
        // Sequences are looked up in ALL_SEQUENCES, not TAB, because the existence check needs a
        // sequence view.
        String query = "select  COUNT(*) from ALL_SEQUENCES where  sequence_name='T_PLATE_EXPOSURE_LOG_ID' ";
        if (getTemplate().queryForInt(query) != 1) {
            // Starts at 1 and increments by 1. With CACHE 20, values can be skipped after a
            // restart, so IDs are unique but not gap-free.
            String createQuery = "CREATE SEQUENCE  SL3_USER.T_PLATE_EXPOSURE_LOG_ID  MINVALUE 1 MAXVALUE 999999999999999999999999999    INCREMENT BY 1 START WITH 1 CACHE 20 NOORDER  NOCYCLE ";
            getTemplate().update(createQuery);
        }
    }

    public int getSequence() {
        // Each call uses up one sequence value. Oracle does not roll sequence values back, so a
        // plate whose load later fails still consumes its ID.
        return getTemplate().queryForInt("Select T_PLATE_EXPOSURE_LOG_ID.NEXTVAL from dual");
    }

    /**
     * Requires plate.getId() to be set already, because the child rows reuse it as their PEL_ID.
     * loadExposureLog sets it from getSequence before calling this.
     */
    private void loadPlateExposureTable(ExposurelogPlate plate)
            throws Exception {
        Vector<ExposurelogPlate> plates = new Vector<ExposurelogPlate>();
        plates.addElement(plate);
        // The column list has 11 fixed columns plus 64 zone columns, and the number of
        // placeholders must equal that total. Zone values must be bound in the same
        // row-then-column order that createClause uses.
        String query = " insert into T_PLATE_EXPOSURE  (PEL_ID,PLATE_NAME,BARCODE,START_DATE ,END_DATE,SETUP_COUNT,PA_COUNT ,LC_COUNT,ZC_COUNT ,MOVE_TO_COUNT, INSPECTION_COUNT " + createClause() + ")" + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        ExposurelogDataRowSetter rowSetter = new ExposurelogDataRowSetter(plates);
        getTemplate().batchUpdate(query, rowSetter);
        // The parent row is inserted first, so the child inserts meet the foreign key on PEL_ID.
        loadSetup(plate.getSetup(), plate.getId());
        loadInspectionTable(plate.getInspection(), plate.getId());
    }

    private void loadSetup(ExposurelogSetup setup, int pelId)
            throws Exception {
        // The three setup tables do not depend on each other. Their order matters only in that a
        // failure stops the later inserts.
        loadPlateAlignmentTable(setup.getPlateAlignment(), pelId);
        loadLightCalTable(setup.getLightCalibration(), pelId);
        loadZCalTable(setup.getZCalibration(), pelId);
    }

    private void loadPlateAlignmentTable(ExposurelogPlateAlignment pa, int pelId)
            throws Exception {
        Vector<ExposurelogPoint> alignmentDataList = pa.getPointList();
        String query = "insert into T_PEL_PLATE_ALIGNMENT (PEL_PA_ID,PEL_ID,PA_PNT_X,PA_PNT_Y,PA_PNT_COUNT)" + "values (?,?,?,?,?)";

        // Points are inserted with the parent's pelId. The batch setter supplies PEL_PA_ID along
        // with the point values, and that ID must be unique within the plate.
        ExposurelogplateAlignmentRowSetter rowSetter = new ExposurelogplateAlignmentRowSetter(alignmentDataList, pelId);
        getTemplate().batchUpdate(query, rowSetter);
    }

    private void loadLightCalTable(ExposurelogLightCalibration lc, int pelId)
            throws Exception {
        Vector<ExposurelogPoint> lightCalList = lc.getPointList();
        String query = "insert into T_PEL_LIGHT_CAL (PEL_LC_ID,PEL_ID,LC_PNT_X,LC_PNT_Y,LC_PNT_COUNT)" + "values(?,?,?,?,?)";

        // Same pattern as plate alignment, for the light calibration points, keyed by (PEL_ID,
        // PEL_LC_ID).
        ExposurelogLightCalRowSetter rowSetter = new ExposurelogLightCalRowSetter(lightCalList, pelId);
        getTemplate().batchUpdate(query, rowSetter);
    }

    private void loadZCalTable(ExposureZCalibration zc, int pelId) {
        Vector<ExposurelogArea> zCalList = zc.getAreaList();
        String query = "insert into T_PEL_ZCAL (PEL_ZC_ID,PEL_ID,ZC_AREA_LL_X,ZC_AREA_LL_Y,ZC_AREA_UR_X,ZC_AREA_UR_Y,ZC_AREA_COUNT)" + "values(?,?,?,?,?,?,?)";

        // Each area has seven bound values: ID, parent ID, two corners and a count.
        ExposurelogZCalRowSetter rowSetter = new ExposurelogZCalRowSetter(zCalList, pelId);
        getTemplate().batchUpdate(query, rowSetter);
    }

    private void loadInspectionTable(ExposurelogInspection inspection, int pelId)
            throws Exception {
        Vector<ExposurelogInspect> inspList = inspection.getInspections();
        String query = "insert into T_PEL_INSPECTIONS (PEL_IN_ID,PEL_ID,IR_FILE_NAME,START_TIME,END_TIME,SWATH)" + "values (?,?,?,?,?,?)";

        // Inspection rows are keyed by (PEL_ID, PEL_IN_ID) and carry the file name and the start
        // and end times.
        ExposurelogInspectionRowSetter rowSetter = new ExposurelogInspectionRowSetter(inspList, pelId);
        getTemplate().batchUpdate(query, rowSetter);
    }

    public Hashtable<String, Vector<String>> loadExposureLog(ExposureFElog logData)
            throws Exception {
        // The status map has three fixed keys. "-1" collects failure messages, "0" collects
        // skipped plates (empty name or already loaded), and "1" collects successful loads. All
        // three lists exist even when they stay empty.
        Hashtable<String, Vector<String>> status = new Hashtable<String, Vector<String>>();
        status.put("-1", new Vector<String>());
        status.put("0", new Vector<String>());
        status.put("1", new Vector<String>());
        for (ExposurelogPlate plate : logData.getPlates())
            if ((plate.getPlateName() == null) || (plate.getPlateName().trim().length() == 0)) {
                // A null or blank name is skipped with a message instead of raising an error.
                status.get("0").addElement("Plate with empty plate name was not loaded");
            } else {
                // A plate counts as already loaded when a row has the same name and the exact same
                // start and end timestamps. The same name with different times is loaded as a new
                // plate.
                String query = "select count(*) from T_PLATE_EXPOSURE where PLATE_NAME=? and START_DATE=? and END_DATE=?";
                // This call is outside the try block. A plate with a null start or end date raises
                // an exception here that leaves the loop and ends the whole call.
                int cnt = getTemplate().queryForInt(query, new Object[]{plate.getPlateName(), new Timestamp(plate.getStartDate().getTime()), new Timestamp(plate.getEndDate().getTime())});
                if (cnt <= 0) {
                    // The plate row and its child rows are written in one transaction, so a plate
                    // that fails part way leaves no rows behind and can be loaded again.
                    DataSourceTransactionManager transactionManager = new DataSourceTransactionManager(getDataSource());
                    TransactionStatus transaction = transactionManager.getTransaction(new DefaultTransactionDefinition());
                    try {
                        // The ID is taken inside the transaction. It is set on the plate before
                        // loadPlateExposureTable, which reads it back with getId.
                        int pelId = getSequence();
                        plate.setId(pelId);
                        loadPlateExposureTable(plate);
                        transactionManager.commit(transaction);
                        status.get("1").addElement("Plate '" + plate.getPlateName() + "' loaded to database successfully with ID " + pelId);
                    } catch (Exception e) {
                        // If commit itself failed, the status is already completed, and a second
                        // rollback would be rejected. That is why rollback runs only while the
                        // transaction is still open.
                        if (!transaction.isCompleted())
                            transactionManager.rollback(transaction);
                        this.logger.error(e, e);
                        // A failed plate is logged and recorded, and the loop moves on to the next
                        // plate, so one bad plate does not stop the others.
                        status.get("-1").addElement("Plate '" + plate.getPlateName() + "' failed to load. Reason: " + e);
                    }
                } else {
                    this.logger.info("Plate '" + plate.getPlateName() + "' already loaded.");
                    status.get("0").addElement("Plate '" + plate.getPlateName() + "' already loaded.");
                }
            }
        return status;
    }

    /**
     * Joins the name filter and the date filter with "and" when both are present. If only one is
     * present it is used alone, and if neither is present the result is blank and all plates are
     * selected. For example, names A and B with no dates give " where  T_PLATE_EXPOSURE.PLATE_NAME
     * IN ( 'A','B') ".
     */
    private String prepareWhereClause(Vector<String> plateNames, String sDate, String eDate) {
        String whereClause = " ";
        String plateNameWhereClause = getPlateNameWhereClause(plateNames);
        String dateWhereClause = getDateWhereClause(sDate, eDate);
        if ((plateNameWhereClause.trim().length() > 0) && (dateWhereClause.trim().length() > 0)) {
            whereClause = plateNameWhereClause + " and " + dateWhereClause;
        } else if (plateNameWhereClause.trim().length() > 0) {
            whereClause = plateNameWhereClause;
        } else if (dateWhereClause.trim().length() > 0) {
            whereClause = dateWhereClause;
        }
        if (whereClause.trim().length() > 0) {
            whereClause = " where " + whereClause;
        }
        return whereClause;
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private String quote(String value) {
        // String.valueOf turns null into the text "null". Each single quote is doubled, so a'b
        // becomes a''b and stays inside the literal.
        return String.valueOf(value).replace("'", "''");
    }

    private String getDateWhereClause(String sDate, String eDate) {
        String dateWhereClause = " ";
        // Neither argument may be null, because trim is called on both. Blank strings mean there
        // is no limit on that side.
        if ((sDate.trim().length() == 0) && (eDate.trim().length() == 0)) {
            return dateWhereClause;
        }

        if ((sDate.trim().length() > 0) && (eDate.trim().length() > 0)) {
            // Dates must be in DD/MM/YYYY form. The start date gets the time 0:0:0 and the end
            // date gets 23:59:59, so both boundary days are included in full.
            dateWhereClause = "   ( T_PLATE_EXPOSURE.START_DATE  >= to_date( '" + quote(sDate) + " 0:0:0" + "' , 'DD/MM/YYYY HH24:MI:SS' )  and " + " T_PLATE_EXPOSURE.END_DATE  <= to_date( '" + quote(eDate) + " 23:59:59" + "' , 'DD/MM/YYYY HH24:MI:SS' )) ";
        } else if (sDate.trim().length() > 0) {
            dateWhereClause = " T_PLATE_EXPOSURE.START_DATE  >= to_date( '" + quote(sDate) + " 0:0:0" + "' , 'DD/MM/YYYY HH24:MI:SS' )";
        } else if (eDate.trim().length() > 0) {
            dateWhereClause = " T_PLATE_EXPOSURE.END_DATE  <= to_date( '" + quote(eDate) + " 23:59:59" + "' , 'DD/MM/YYYY HH24:MI:SS' ) ";
        }
        return dateWhereClause;
    }

    private String getPlateNameWhereClause(Vector<String> plateNames) {
        String plateNamesWhereClause = "";
        String delim = " ";
        String clause = "";
        // A null Vector is treated the same as an empty one, and both produce no name filter.
        if (plateNames != null) {
            for (String plateName : plateNames) {
                // The first entry gets a leading space and every later one a comma, which gives "
                // 'A','B'" for two names.
                clause = clause + delim + "'" + quote(plateName) + "'";
                delim = ",";
            }
        }

        if (clause.trim().length() > 0) {
            plateNamesWhereClause = " T_PLATE_EXPOSURE.PLATE_NAME IN (" + clause + ") ";
        }
        return plateNamesWhereClause;
    }

    /**
     * Runs five queries in all: one for the plates, then one for each child table, each using an
     * IN list of the plates' PEL_IDs. This avoids one query per plate.
     */
    public List<ExposurelogPlate> retrieveExposureLog(Vector<String> plateNames, String sDate, String eDate) {
        StringBuilder strB = new StringBuilder();
        String query = " select * from T_PLATE_EXPOSURE " + prepareWhereClause(plateNames, sDate, eDate);
        List<ExposurelogPlate> list = getTemplate().query(query, new ExposureLogDataRowMapper());
        // Maps each PEL_ID to its plate object, so the child rows can be attached to the right
        // plate as they are read.
        Hashtable<Integer, ExposurelogPlate> plateHash = new Hashtable<Integer, ExposurelogPlate>();
        String delim = "";
        for (ExposurelogPlate plate : list) {
            plateHash.put(plate.getId(), plate);
            strB.append(delim + plate.getId());
            delim = ",";
        }
        // An empty result returns at once. Going on would build the child queries with an empty
        // "in ()" list, which is not valid SQL.
        if ((list == null) || (list.size() <= 0)) {
            return list;
        }
        // Every plate gets the same maximum, taken over all returned plates. For example, if
        // plates have 3 and 5 alignment points, both get maxPoints 5.
        int maxPAPoints = fillPlateAlignmentPoints(plateHash, strB.toString());
        for (ExposurelogPlate plate : list) {
            plate.getSetup().getPlateAlignment().setMaxPoints(maxPAPoints);
            plate.setMaxPAPoints(maxPAPoints);
        }
        int maxLCPoints = fillLightCalibrationPoints(plateHash, strB.toString());
        for (ExposurelogPlate plate : list) {
            plate.getSetup().getLightCalibration().setMaxPoints(maxLCPoints);
            plate.setMaxLCPoints(maxLCPoints);
        }
        int maxZCAreas = fillZCalibrationPoints(plateHash, strB.toString());
        for (ExposurelogPlate plate : list) {
            plate.getSetup().getZCalibration().setMaxAreaCount(maxZCAreas);
            plate.setMaxZCAreas(maxZCAreas);
        }
        fillInspections(plateHash, strB.toString());
        return list;
    }

    private int fillPlateAlignmentPoints(Hashtable<Integer, ExposurelogPlate> hash, String plateIds) {
        int maxPointsCount = 0;

        // Ordering by pel_id only groups the rows. Each point is attached through the hash, so
        // correctness does not depend on the order.
        String query = "select * from T_PEL_PLATE_ALIGNMENT where PEL_ID in (" + plateIds + ") order by pel_id";
        List<ExposurelogPoint> list = getTemplate().query(query, new ExposurelogplateAlignmentRowMapper());
        for (ExposurelogPoint point : list) {
            // Each point is appended to the point list its plate already holds. Every PEL_ID
            // returned is in the hash, because the query is limited to those IDs.
            hash.get(point.getPlateId()).getSetup().getPlateAlignment().getPointList().addElement(point);
        }
        // A second pass over the same rows. Since all points are attached by now, each check sees
        // the plate's final list size.
        for (ExposurelogPoint point : list) {
            if (maxPointsCount < hash.get(point.getPlateId()).getSetup().getPlateAlignment().getPointList().size()) {
                maxPointsCount = hash.get(point.getPlateId()).getSetup().getPlateAlignment().getPointList().size();
            }
        }
        return maxPointsCount;
    }

    private int fillLightCalibrationPoints(Hashtable<Integer, ExposurelogPlate> hash, String plateIds) {
        int maxPointsCount = 0;

        String query = "select * from T_PEL_LIGHT_CAL where PEL_ID in (" + plateIds + ") order by pel_id";
        List<ExposurelogPoint> list = getTemplate().query(query, new ExposurelogLightCalRowMapper());
        for (ExposurelogPoint point : list) {
            hash.get(point.getPlateId()).getSetup().getLightCalibration().getPointList().addElement(point);
            // The maximum is updated as points are added. Each plate's last point sees its full
            // list size, so the result equals its largest count.
            if (maxPointsCount < hash.get(point.getPlateId()).getSetup().getLightCalibration().getPointList().size()) {
                maxPointsCount = hash.get(point.getPlateId()).getSetup().getLightCalibration().getPointList().size();
            }
        }
        return maxPointsCount;
    }

    private int fillZCalibrationPoints(Hashtable<Integer, ExposurelogPlate> hash, String plateIds) {
        int maxAreaCount = 0;
        String query = "select * from T_PEL_ZCAL where PEL_ID in (" + plateIds + ") order by pel_id";
        List<ExposurelogArea> list = getTemplate().query(query, new ExposurelogZCalRowMapper());
        // Works the same way as the light calibration fill, but uses areas and the area list of
        // the Z calibration.
        for (ExposurelogArea area : list) {
            hash.get(area.getPlateId()).getSetup().getZCalibration().getAreaList().addElement(area);
            if (maxAreaCount < hash.get(area.getPlateId()).getSetup().getZCalibration().getAreaList().size()) {
                maxAreaCount = hash.get(area.getPlateId()).getSetup().getZCalibration().getAreaList().size();
            }
        }
        return maxAreaCount;
    }

    /**
     * Attaches inspection rows to their plates. Unlike the setup fills, it computes no maximum.
     */
    private void fillInspections(Hashtable<Integer, ExposurelogPlate> hash, String plateIds) {
        String query = "select * from T_PEL_INSPECTIONS where PEL_ID in (" + plateIds + ") order by pel_id";
        List<ExposurelogInspect> list = getTemplate().query(query, new ExposurelogInspectionRowMapper());
        for (ExposurelogInspect inspect : list)
            hash.get(inspect.getPlateId()).getInspection().getInspections().addElement(inspect);
    }

    /**
     * Runs one pass by hand: it initialises through Main, parses an exposure log XML file, loads
     * it into the database, then reads back two named plates over a date range and prints each
     * one.
     */
    public static void main(String[] args) {
        try {
            new Main().init();
            ExposurelogXMLReader reader = new ExposurelogXMLReader();
            reader.parseXMLData(new File("c:\\felog.xml"));
            ExposureFElog logData = reader.getLogData();
            getInstance().loadExposureLog(logData);
            Vector<String> plateNames = new Vector<String>();
            plateNames.addElement("R69694");
            plateNames.addElement("TITANv2-PS632001Demo");
            List<ExposurelogPlate> plates = getInstance().retrieveExposureLog(plateNames, "01-Jan-2000", "31-Dec-2010");
            for (ExposurelogPlate plate : plates)
                System.out.println(plate + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
