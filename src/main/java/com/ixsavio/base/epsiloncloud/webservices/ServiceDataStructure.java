/*
 * Plain data classes, grouped in one interface, that hold result rows as public fields named after
 * their columns. Each row type has a matching result class that wraps an array of those rows in a
 * field named data, marked with the serialization package's Required and ElementName annotations.
 * The classes have no methods or logic, so the code that fills and reads them owns all checking. A
 * field left unset stays null for String and boxed types, and 0 for the primitive int ones.
 */
package com.ixsavio.base.epsiloncloud.webservices;

import serialization.ElementName;
import serialization.Required;

/**
 * Classes nested in an interface are implicitly public and static, so each can be created as new
 * ServiceDataStructure.UserData() without any enclosing instance.
 */
public interface ServiceDataStructure {
    /**
     * Every user field is a String, including the dates, flags and ACREVISIONNUMBER, so callers
     * compare or parse them as text; only FilterDepartments is numeric.
     */
    class UserData {

        public String ACCELLNUMBER;
        public String ACCREATIONDATE;
        public String ACCREATIONUSRSID;
        public String ACFIRSTNAME;
        public String ACFORCEPASSWORDCHANGE;
        public String ACID;
        public String ACLASTNAME;
        public String ACPASSWORDLASTCHANGE;
        public String ACPHONENUMBER;
        public String POEMAIL;
        public String ACPOSEIDONUSERID;
        public String ACREVISIONNUMBER;
        public String ACTERMSACCEPTED;
        public String ACUPDATEDATE;
        public String ACUPDATEUSRSID;
        public String ACVAT;
        public String ACVERIFEXPIRATION;
        public String ACVERIFICATIONCODE;
        public String ACVERIFICATIONTRIALS;
        /**
         * As a primitive int, FilterDepartments reads as 0 when nothing set it, so an absent value
         * cannot be told apart from a real 0.
         */
        public int FilterDepartments;
    }

    /**
     * The data array stays null if nothing assigns it, and an empty array is a separate case, so
     * readers of this and every other Table result check both before iterating.
     */
    class UsersResult {
        @Required
        @ElementName("Table")
        public UserData[] data;
    }


    /**
     * A role row carries only the ACKEY string, so a UserRolesResult amounts to an array of ACKEY
     * values.
     */
    class UserRole {

        public String ACKEY;
    }

    class UserRolesResult {
        @Required
        @ElementName("Table")
        public UserRole[] data;
    }


    /**
     * ECREVISIONNUMBER is a primitive int defaulting to 0, while ECHRMTYPE, ECFTYPE, the three
     * ECTOTAL counts and ECPRODUCT are Integer and may be null; unboxing one of those into an int
     * without a null check throws NullPointerException.
     */
    class CompanyData {

        public String ECCOMPANYNAME;
        public String ECID;
        public String ECOWNERID;
        public String ECVAT;
        public int ECREVISIONNUMBER;
        public String ECPOSTCODE;
        public String ECCITY;
        public String ECADDRESS;
        public String ECMAINKADCODE;
        public String ECMAINKAD;
        public String ECPHONENUMBER;
        public String ECCELLNUMBER;
        public String ECAMKA;
        public String ECAPDUSERNAME;
        public String ECAPDPASSWD;
        public Integer ECHRMTYPE;
        public String ECTAXISUSERNAME;
        public String ECTAXISPASSWORD;
        public Integer ECFTYPE;
        public Integer ECTOTALCHILDREN;
        public Integer ECTOTALWOMEN;
        public Integer ECTOTALMEN;
        public Integer ECPRODUCT;

    }

    class CompaniesResult {
        @Required
        @ElementName("Table")
        public CompanyData[] data;
    }

    /**
     * Dates such as ECBIRTHDATE, ECHIREDDATE and ECFIREDDATE are raw Strings with no parsing here,
     * decimal values such as ECSALARY, ECCOST and ECDAYHOURS are Double, and counts or enum codes
     * are Integer, all nullable.
     */
    class EmployeeData {


        public String ECADDRESS;
        public String ECAMKA;
        public String ECBANKNUMBER;
        public String ECBIRTHDATE;
        public String ECCELLNUMBER;
        public Integer ECCHILDRENNUMBER;
        public String ECCITY;
        public String ECCODE;
        public String ECCOMMENTS;
        public String ECCOMPANYBRANCHID;
        public String ECCOMPANYID;
        public String ECCONTRACT;
        public String ECCONTRACTEND;
        public String ECCONTRACTSTART;
        public Integer ECCONTRACTTIMEENUM;
        public Integer ECCONTRACTTYPEENUM;
        public Integer ECFAMILYTYPEENUM;
        public Double ECCOST;
        public Double ECEXP2;
        public Double ECEXP1;
        public Integer ECEXPYEARS;
        public String ECCREATIONDATE;
        public String ECDEPARTMENT;
        public String ECEMAIL;
        public String ECEMPLOYEEID;
        public String ECFATHERSNAME;
        public String ECFIREDDATE;
        public Integer ECFROMCLOUD;
        public String ECHIREDDATE;
        public String ECIBAN;
        public String ECID;
        public String ECIDDATE;
        public String ECIDNUMBER;
        public String ECIDTYPE;
        public Integer ECISBUILDER;
        public Integer ECKPK;
        public String ECMOTHERSNAME;
        public String ECNAME;
        public String ECOMADA;
        public Double ECPAYAMOUNT;
        public String ECPHONENUMBER;
        /**
         * As in most row types, ECREVISIONNUMBER is a primitive int, so an unset value shows up as
         * 0 rather than null.
         */
        public int ECREVISIONNUMBER;
        public Double ECSALARY;
        public Double ECSALARYAGREED;
        public Integer ECSEX;
        public String ECSPECIALCASE;
        public Integer ECSTEP;
        public String ECWORKOBJECT;
        public String ECSURNAME;
        public String ECSYNCID;
        public String ECTAXOFFICE;
        public String ECUPDATEDATE;
        public String ECUSERDATAID;
        public Double ECVACATIONDAYS;
        public String ECVAT;
        public String ECEMPLOYEETYPE;
        public Double ECDAYHOURS;
        public Double ECWEEKHOURS;
        public Integer ECCHARACTERIZATION;
        public String ECIKANUMBER;
        public String ECWORKLICENCENUMBER;
        public String ECFIREDREASON;
        /**
         * ECBREAKHOURS and ECWORKHOURS are Strings, unlike the Double ECDAYHOURS and ECWEEKHOURS,
         * so these classes neither convert nor check their contents.
         */
        public String ECBREAKHOURS;
        public Integer ECWEEKDAYS;
        public String ECWORKHOURS;
        public Integer ECHASDIGITALWORKHOURS;
        public String ECDIGITALWORKHOURSAPPLIED;
        public String ECLASTWORKHOURCHANGE;
    }

    class EmployeesResult {
        @Required
        @ElementName("Table")
        public EmployeeData[] data;
    }

    /**
     * Branch rows carry an ECCOMPANYID string, as employee, branch person, project and document
     * rows do; ECBRANCHTYPE, ECCMPCODE and ECPRODUCTCODE are nullable Integers, and the other
     * fields, apart from the revision number, are Strings.
     */
    class BranchesData {

        public String ECADDRESS;
        public String ECBRANCHCODE;
        public String ECBRANCHCODEDOY;
        public String ECBRANCHCODEINNER;
        public Integer ECBRANCHTYPE;
        public String ECBRANCHNAME;
        public String ECCITY;
        public Integer ECCMPCODE;
        public String ECCOMPANYID;
        public String ECE4ARPROT;
        public String ECE4DATEPROT;
        public String ECID;
        public String ECKAD;

        public String ECNUMBER;
        public Integer ECPRODUCTCODE;
        public int ECREVISIONNUMBER;
        public String ECSEPECODE;

        public String ECVILLAGEID;
        public String ECFRIENDLYNAME;
    }

    class BranchesResult {
        @Required
        @ElementName("Table")
        public BranchesData[] data;
    }

    /**
     * Branch person rows hold the same ECCOMPANYBRANCHID and ECCOMPANYID String pair found in
     * EmployeeData and CompanyProjectsData, with ECPERSONTYPE as a nullable Integer.
     */
    class BranchesPersonsData {

        public String ECCOMPANYBRANCHID;
        public String ECCOMPANYID;
        public String ECID;
        public String ECNAME;
        public Integer ECPERSONTYPE;
        public int ECREVISIONNUMBER;
        public String ECSURNAME;
        public String ECVAT;
    }

    class BranchesPersonsResult {
        @Required
        @ElementName("Table")
        public BranchesPersonsData[] data;
    }

    /**
     * ECCODE is an Integer here, whereas EmployeeData.ECCODE and BranchesData.ECSEPECODE are
     * Strings, so comparing them needs an explicit conversion.
     */
    class SepeCodesData {

        public Integer ECCODE;
        public String ECDESCR;
        public String ECID;
        public Integer ECISDELETED;
        public int ECREVISIONNUMBER;
        public Integer ECTYPE;
    }

    class SepeCodesResult {
        @Required
        @ElementName("Table")
        public SepeCodesData[] data;
    }

    /**
     * Project employee rows hold only String identifiers, ECFROMCLOUD as a nullable Integer, and
     * the revision number.
     */
    class ProjectsEmployeesData {
        public String ECEMPLOYEECAPTIONID;
        public Integer ECFROMCLOUD;
        public String ECPROJECTID;
        public int ECREVISIONNUMBER;
        public String ECSYNCID;
    }

    class ProjectsEmployeesResult {
        @Required
        @ElementName("Table")
        public ProjectsEmployeesData[] data;
    }

    /**
     * Project rows are mostly Strings, including ECSTARTDATE, ECENDDATE and ECINVENTORYDATE; only
     * ECACTIVE, ECAUTHENTICATIONTYPE and ECTYPE are nullable Integers.
     */
    class CompanyProjectsData {

        public Integer ECACTIVE;
        public String ECADDRESS;
        public String ECADDRESSNUMBER;
        public String ECAMOE;
        public Integer ECAUTHENTICATIONTYPE;
        public String ECCITY;
        public String ECCOMPANYBRANCHID;
        public String ECCOMPANYID;
        public String ECCOUNTY;
        public String ECEFKABRANCH;
        public String ECEMAIL;
        public String ECENDDATE;
        public String ECERGANIPASSWD;
        public String ECERGANIUSERNAME;
        public String ECFAX;
        public String ECID;
        public String ECINVENTORYDATE;
        public String ECKALLIKRATISCODE;
        public String ECKALLIKRATISDESCR;
        public String ECLEGALPERSONNAME;
        public String ECLEGALPERSONOBJECT;
        public String ECLEGALPERSONSURNAME;
        public String ECLEGALPERSONVAT;
        public String ECMUNICIPALITY;
        public String ECNAME;
        public String ECPHONENUMBER;
        public int ECREVISIONNUMBER;
        public String ECSEPECODE;
        public String ECSEPEDESCR;
        public String ECSTARTDATE;
        public String ECSYNCID;
        public String ECTPTE;
        public Integer ECTYPE;
        public String ECZIPCODE;


    }

    class CompanyProjectsResult {
        @Required
        @ElementName("Table")
        public CompanyProjectsData[] data;
    }

    /**
     * ECAMOUNT is a nullable Double and ECFILESIZE, ECFISCALYEAR, ECORDER and ECVERSION are
     * nullable Integers; USERID is the only field here without the EC prefix.
     */
    class DocumentsData {

        public Double ECAMOUNT;
        public String ECCOMPANYID;
        public String ECDATE;
        public String ECDESCR;
        public String ECDOCUMENTTYPEID;
        public String ECDUEDATE;
        public Integer ECFILESIZE;
        public Integer ECFISCALYEAR;
        public String ECFRIENDLYNAME;
        public String ECIDENTIFIER;
        public Integer ECORDER;

        public String ECOWNERID;
        public String ECPAYMENTCODE;
        public String ECREFERENCE;
        public int ECREVISIONNUMBER;
        public String ECSUBMISSIONDATE;
        public String ECSYNCID;
        public Integer ECVERSION;
        public String USERID;
    }

    class DocumentsResult {
        @Required
        @ElementName("Table")
        public DocumentsData[] data;
    }

    /**
     * Document type rows carry an ECDOCCATEGORYID string beside their own ECID, and keep
     * ECCATEGORY, ECISDELETED, ECORDER and ECTYPE as nullable Integers.
     */
    class DocumentTypesData {

        public Integer ECCATEGORY;
        public String ECDESCR;
        public String ECDOCCATEGORYID;
        public String ECID;
        public Integer ECISDELETED;
        public Integer ECORDER;
        public int ECREVISIONNUMBER;
        public String ECSHORTDESCR;
        public Integer ECTYPE;
    }

    class DocumentTypesResult {
        @Required
        @ElementName("Table")
        public DocumentTypesData[] data;
    }

    /**
     * Category rows share ECCATEGORY, ECISDELETED and ECORDER with the document type rows, but
     * name their text field ECDESCRIPTION instead of ECDESCR.
     */
    class DocumentCategoriesData {

        public Integer ECCATEGORY;
        public String ECDESCRIPTION;
        public String ECID;
        public Integer ECISDELETED;
        public Integer ECORDER;
        public int ECREVISIONNUMBER;
    }

    class DocumentCategoriesResult {
        @Required
        @ElementName("Table")
        public DocumentCategoriesData[] data;
    }

    /**
     * This is the only result class holding a single String instead of a Table array, and its url
     * field carries Required without ElementName.
     */
    class SASResult {
        @Required
        public String url;
    }

    /**
     * Job fields drop the EC prefix; STARTED, ENDED and DURATION are nullable Long values, so they
     * can go past the int range, and REVISIONNUMBER is a primitive int.
     */
    class JobsData {

        public String COMPANYBRANCHID;
        public String COMPANYID;
        public String DATA;
        public String DOCREFERENCE;
        public Long DURATION;
        public Long ENDED;
        public String ENTITYID;
        public Integer ISDELETED;
        public Integer KIND;
        public String MESSAGE;
        public String PROJECTID;
        public int REVISIONNUMBER;
        public Long STARTED;
        public Integer STATUS;
        public String SUBMISSIONUSERFIRSTNAME;
        public String SUBMISSIONUSERID;
        public String SUBMISSIONUSERLASTNAME;
        public String SYNCID;
    }

    class JobsResult {
        @Required
        @ElementName("Table")
        public JobsData[] data;
    }

    /**
     * Tombstone rows hold only the two Strings ECPK and ECTBL plus the revision number.
     */
    class TombStoneData {
        public String ECPK;
        public int ECREVISIONNUMBER;
        public String ECTBL;
    }

    class TombStoneResult {
        @Required
        @ElementName("Table")
        public TombStoneData[] data;
    }

    /**
     * User rights rows pair an ECID with an ECENTITYID string and a revision number.
     */
    class EmployeesUserRightsData {
        public String ECID;
        public String ECENTITYID;
        public int ECREVISIONNUMBER;
    }

    class EmployeesUserRightsResult {
        @Required
        @ElementName("Table")
        public EmployeesUserRightsData[] data;
    }

    /**
     * User department rows carry ECUSERID together with branch and department codes, all as
     * Strings.
     */
    class UserDepartmentData {
        public String ECBRANCHCODE;
        public String ECDEPARTMENTCODE;
        public String ECID;
        public int ECREVISIONNUMBER;

        public String ECUSERID;
    }

    class UserDepartmentsResult {
        @Required
        @ElementName("Table")
        public UserDepartmentData[] data;
    }
}
