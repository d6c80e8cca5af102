/*
 * Holds one employee record as a mutable set of values with no behaviour of its own. The
 * all-arguments constructor fills every field by position, the no-argument constructor leaves each
 * field at its default, and one plain getter and setter per field read and replace a single value.
 * Nothing is validated, derived or kept in step between fields, so any mix of values, nulls
 * included, is stored exactly as the caller gives it. Dates are java.util.Date objects held by
 * reference, and most identifiers are free-form strings.
 */
package com.ixsavio.base.epsiloncloud.entities;

import java.util.Date;

/**
 * The class declares no equals or hashCode and inherits Object's, so two instances holding
 * identical values are still unequal and count as separate keys in a HashSet or HashMap.
 */
public class Employees {

    /**
     * This is a boxed Long, so it can be null, and the no-argument constructor leaves it null;
     * code that unboxes it into a long on such an instance gets a NullPointerException.
     */
    private Long id;

    /**
     * EmployeesUserRights has a field with the same name and type, and its DAO keeps each pairing
     * of that value with a userid unique in its table.
     */
    private String employeecaptionid;

    private String employeeid;

    private String companyid;

    private String companybranchid;

    /**
     * EmployeesUserRights also carries this field under the same name and pairs it there with
     * employeecaptionid.
     */
    private String userid;

    private String userdataid;

    private String code;

    private String surname;

    private String name;

    private String fathersname;

    private String mothersname;

    /**
     * This is a boxed Double, like exp2, so null is a different stored value from 0.0; unboxing it
     * into a double when it is null throws a NullPointerException.
     */
    private Double exp1;

    private Double exp2;

    /**
     * The field holds the Date object it was given rather than a copy, so a caller that later
     * changes that Date also changes what this field returns.
     */
    private Date hiredate;

    private String firedreason;

    /**
     * No rule links this date to hiredate or to firedreason, so a value earlier than hiredate, or
     * a reason with no date, is stored without complaint.
     */
    private Date fireddate;

    private String department;

    /**
     * This is a raw Integer code rather than a Java enum, so any int value or null is accepted;
     * this class holds no mapping from code to meaning, and the same applies to contracttypeenum
     * and contracttimeenum.
     */
    private Integer familytypeenum;

    private String omada;

    private Integer kpk;

    /**
     * Work hours and break hours are plain Strings, so no format is checked, while the dayhours
     * and weekhours fields below are numeric.
     */
    private String workhours;

    private String breakhours;

    private Integer contracttypeenum;

    private Integer weekdays;

    /**
     * Nothing here computes weekhours from dayhours and weekdays. For example, 5 weekdays at 8.0
     * dayhours can sit beside a weekhours of 30.0 or of null, because each is set on its own.
     */
    private Double dayhours;

    private String contract;

    private String workobject;

    private String employeetype;

    private Integer contracttimeenum;

    /**
     * Nothing enforces that contractstart comes before contractend, and either or both can be
     * null.
     */
    private Date contractstart;

    private Date contractend;

    private String taxoffice;

    private String idtype;

    private String idnumber;

    private Date iddate;

    private String phonenumber;

    private String cellnumber;

    private String email;

    private String address;

    private String city;

    private String amka;

    private String ikanumber;

    private String banknumber;

    private String iban;

    /**
     * A Double allows fractional balances such as 1.5 days, as well as null.
     */
    private Double vacationdays;

    /**
     * salary, salaryagreed, payamount and cost are independent Doubles; none of them is calculated
     * from the others here.
     */
    private Double salary;

    private Double salaryagreed;

    private Double payamount;

    private Double cost;

    /**
     * Neither creationdate nor updatedate is stamped automatically by this class; they change only
     * through the constructor or their setters.
     */
    private Date creationdate;

    private Date updatedate;

    /**
     * This is the only primitive field, so it can never be null and starts at 0 after the
     * no-argument constructor. Passing a null Integer variable to the constructor's int parameter
     * throws a NullPointerException while unboxing.
     */
    private int revisionnumber;

    private String vat;

    /**
     * The value is stored as given and is not rebuilt when name, surname or code change, so it
     * stays stale until setSearchfield is called.
     */
    private String searchfield;

    /**
     * The shift and its change date are separate fields with separate setters, so a caller must
     * update both to keep them consistent; lastpermanentshift and its date work the same way.
     */
    private String lastshift;

    private Date lastshiftchange;

    private String lastpermanentshift;

    private Date lastpermanentshiftchange;

    private Integer sex;

    private Date birthdate;

    private Integer childrennumber;

    private Integer expyears;

    private Integer characterization;

    private Double weekhours;

    private Integer step;

    private String comments;

    private String specialcase;

    private Date lastworkhourchange;

    /**
     * These are stored as Integer rather than boolean, as are fromcloud and hasdigitalworkhours,
     * so null, 0 and any other number are all distinct stored values.
     */
    private Integer isbuilder;

    private Integer fromcloud;

    private String worklicencenumber;

    private Integer hasdigitalworkhours;

    private Date digitalworkhoursapplied;

    private String syncid;

    /**
     * The constructor takes 75 values in the same order the fields are declared and matches them
     * by position only. Many neighbouring parameters share a type, such as surname and name, which
     * are both String. Swapping two such arguments still compiles and silently stores each value
     * in the other field.
     */
    public Employees(Long id, String employeecaptionid, String employeeid,
            String companyid, String companybranchid, String userid,
            String userdataid, String code, String surname, String name,
            String fathersname, String mothersname, Double exp1, Double exp2,
            Date hiredate, String firedreason, Date fireddate, String department,
            Integer familytypeenum, String omada, Integer kpk, String workhours,
            String breakhours, Integer contracttypeenum, Integer weekdays,
            Double dayhours, String contract, String workobject,
            String employeetype, Integer contracttimeenum, Date contractstart,
            Date contractend, String taxoffice, String idtype, String idnumber,
            Date iddate, String phonenumber, String cellnumber, String email,
            String address, String city, String amka, String ikanumber,
            String banknumber, String iban, Double vacationdays, Double salary,
            Double salaryagreed, Double payamount, Double cost, Date creationdate,
            Date updatedate, int revisionnumber, String vat, String searchfield,
            String lastshift, Date lastshiftchange, String lastpermanentshift,
            Date lastpermanentshiftchange, Integer sex, Date birthdate,
            Integer childrennumber, Integer expyears, Integer characterization,
            Double weekhours, Integer step, String comments, String specialcase,
            Date lastworkhourchange, Integer isbuilder, Integer fromcloud,
            String worklicencenumber, Integer hasdigitalworkhours,
            Date digitalworkhoursapplied, String syncid) {
        // Each argument is assigned as is, with no checks or copies. A Date passed in stays shared
        // with the caller.
        this.id = id;
        this.employeecaptionid = employeecaptionid;
        this.employeeid = employeeid;
        this.companyid = companyid;
        this.companybranchid = companybranchid;
        this.userid = userid;
        this.userdataid = userdataid;
        this.code = code;
        this.surname = surname;
        this.name = name;
        this.fathersname = fathersname;
        this.mothersname = mothersname;
        this.exp1 = exp1;
        this.exp2 = exp2;
        this.hiredate = hiredate;
        this.firedreason = firedreason;
        this.fireddate = fireddate;
        this.department = department;
        this.familytypeenum = familytypeenum;
        this.omada = omada;
        this.kpk = kpk;
        this.workhours = workhours;
        this.breakhours = breakhours;
        this.contracttypeenum = contracttypeenum;
        this.weekdays = weekdays;
        this.dayhours = dayhours;
        this.contract = contract;
        this.workobject = workobject;
        this.employeetype = employeetype;
        this.contracttimeenum = contracttimeenum;
        this.contractstart = contractstart;
        this.contractend = contractend;
        this.taxoffice = taxoffice;
        this.idtype = idtype;
        this.idnumber = idnumber;
        this.iddate = iddate;
        this.phonenumber = phonenumber;
        this.cellnumber = cellnumber;
        this.email = email;
        this.address = address;
        this.city = city;
        this.amka = amka;
        this.ikanumber = ikanumber;
        this.banknumber = banknumber;
        this.iban = iban;
        this.vacationdays = vacationdays;
        this.salary = salary;
        this.salaryagreed = salaryagreed;
        this.payamount = payamount;
        this.cost = cost;
        this.creationdate = creationdate;
        this.updatedate = updatedate;
        // The int parameter is copied directly, so the zero default of the no-argument path does
        // not apply here.
        this.revisionnumber = revisionnumber;
        this.vat = vat;
        this.searchfield = searchfield;
        this.lastshift = lastshift;
        this.lastshiftchange = lastshiftchange;
        this.lastpermanentshift = lastpermanentshift;
        this.lastpermanentshiftchange = lastpermanentshiftchange;
        this.sex = sex;
        this.birthdate = birthdate;
        this.childrennumber = childrennumber;
        this.expyears = expyears;
        this.characterization = characterization;
        this.weekhours = weekhours;
        this.step = step;
        this.comments = comments;
        this.specialcase = specialcase;
        this.lastworkhourchange = lastworkhourchange;
        this.isbuilder = isbuilder;
        this.fromcloud = fromcloud;
        this.worklicencenumber = worklicencenumber;
        this.hasdigitalworkhours = hasdigitalworkhours;
        this.digitalworkhoursapplied = digitalworkhoursapplied;
        this.syncid = syncid;
    }

    /**
     * This constructor leaves every reference field null and revisionnumber at 0. The fields are
     * then meant to be filled one by one through the setters.
     */
    public Employees() {
    }

    /**
     * The getters and setters are ordered alphabetically by field name, unlike the fields and
     * constructor parameters, which follow declaration order.
     */
    public String getAddress() {
        return address;
    }

    public String getAmka() {
        return amka;
    }

    public String getBanknumber() {
        return banknumber;
    }

    /**
     * This returns the stored Date object itself, so changing the returned Date changes this
     * entity; every Date getter here behaves the same way.
     */
    public Date getBirthdate() {
        return birthdate;
    }

    public String getBreakhours() {
        return breakhours;
    }

    public String getCellnumber() {
        return cellnumber;
    }

    public Integer getCharacterization() {
        return characterization;
    }

    public Integer getChildrennumber() {
        return childrennumber;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getComments() {
        return comments;
    }

    public String getCompanybranchid() {
        return companybranchid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getContract() {
        return contract;
    }

    public Date getContractend() {
        return contractend;
    }

    public Date getContractstart() {
        return contractstart;
    }

    public Integer getContracttimeenum() {
        return contracttimeenum;
    }

    public Integer getContracttypeenum() {
        return contracttypeenum;
    }

    public Double getCost() {
        return cost;
    }

    public Date getCreationdate() {
        return creationdate;
    }

    public Double getDayhours() {
        return dayhours;
    }

    public String getDepartment() {
        return department;
    }

    public Date getDigitalworkhoursapplied() {
        return digitalworkhoursapplied;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeecaptionid() {
        return employeecaptionid;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public String getEmployeetype() {
        return employeetype;
    }

    /**
     * This may return null, for example on an instance built with the no-argument constructor, so
     * callers unboxing the result must check for null first.
     */
    public Double getExp1() {
        return exp1;
    }

    public Double getExp2() {
        return exp2;
    }

    public Integer getExpyears() {
        return expyears;
    }

    public Integer getFamilytypeenum() {
        return familytypeenum;
    }

    public String getFathersname() {
        return fathersname;
    }

    public Date getFireddate() {
        return fireddate;
    }

    public String getFiredreason() {
        return firedreason;
    }

    public Integer getFromcloud() {
        return fromcloud;
    }

    public Integer getHasdigitalworkhours() {
        return hasdigitalworkhours;
    }

    public Date getHiredate() {
        return hiredate;
    }

    public String getIban() {
        return iban;
    }

    public Long getId() {
        return id;
    }

    public Date getIddate() {
        return iddate;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getIkanumber() {
        return ikanumber;
    }

    public Integer getIsbuilder() {
        return isbuilder;
    }

    public Integer getKpk() {
        return kpk;
    }

    public String getLastpermanentshift() {
        return lastpermanentshift;
    }

    public Date getLastpermanentshiftchange() {
        return lastpermanentshiftchange;
    }

    public String getLastshift() {
        return lastshift;
    }

    public Date getLastshiftchange() {
        return lastshiftchange;
    }

    public Date getLastworkhourchange() {
        return lastworkhourchange;
    }

    public String getMothersname() {
        return mothersname;
    }

    public String getName() {
        return name;
    }

    public String getOmada() {
        return omada;
    }

    public Double getPayamount() {
        return payamount;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    /**
     * This never returns null. It returns 0 when the value was never set.
     */
    public int getRevisionnumber() {
        return revisionnumber;
    }

    public Double getSalary() {
        return salary;
    }

    public Double getSalaryagreed() {
        return salaryagreed;
    }

    public String getSearchfield() {
        return searchfield;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSpecialcase() {
        return specialcase;
    }

    public Integer getStep() {
        return step;
    }

    public String getSurname() {
        return surname;
    }

    public String getSyncid() {
        return syncid;
    }

    public String getTaxoffice() {
        return taxoffice;
    }

    public Date getUpdatedate() {
        return updatedate;
    }

    public String getUserdataid() {
        return userdataid;
    }

    public String getUserid() {
        return userid;
    }

    public Double getVacationdays() {
        return vacationdays;
    }

    public String getVat() {
        return vat;
    }

    public Integer getWeekdays() {
        return weekdays;
    }

    public Double getWeekhours() {
        return weekhours;
    }

    public String getWorkhours() {
        return workhours;
    }

    public String getWorklicencenumber() {
        return worklicencenumber;
    }

    public String getWorkobject() {
        return workobject;
    }

    /**
     * Each setter replaces exactly one field and touches no other. Every reference-typed setter
     * accepts null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmka(String amka) {
        this.amka = amka;
    }

    public void setBanknumber(String banknumber) {
        this.banknumber = banknumber;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public void setBreakhours(String breakhours) {
        this.breakhours = breakhours;
    }

    public void setCellnumber(String cellnumber) {
        this.cellnumber = cellnumber;
    }

    public void setCharacterization(Integer characterization) {
        this.characterization = characterization;
    }

    public void setChildrennumber(Integer childrennumber) {
        this.childrennumber = childrennumber;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompanybranchid(String companybranchid) {
        this.companybranchid = companybranchid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setContractend(Date contractend) {
        this.contractend = contractend;
    }

    public void setContractstart(Date contractstart) {
        this.contractstart = contractstart;
    }

    public void setContracttimeenum(Integer contracttimeenum) {
        this.contracttimeenum = contracttimeenum;
    }

    public void setContracttypeenum(Integer contracttypeenum) {
        this.contracttypeenum = contracttypeenum;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setCreationdate(Date creationdate) {
        this.creationdate = creationdate;
    }

    public void setDayhours(Double dayhours) {
        this.dayhours = dayhours;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDigitalworkhoursapplied(Date digitalworkhoursapplied) {
        this.digitalworkhoursapplied = digitalworkhoursapplied;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeecaptionid(String employeecaptionid) {
        this.employeecaptionid = employeecaptionid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
    }

    public void setEmployeetype(String employeetype) {
        this.employeetype = employeetype;
    }

    public void setExp1(Double exp1) {
        this.exp1 = exp1;
    }

    public void setExp2(Double exp2) {
        this.exp2 = exp2;
    }

    public void setExpyears(Integer expyears) {
        this.expyears = expyears;
    }

    public void setFamilytypeenum(Integer familytypeenum) {
        this.familytypeenum = familytypeenum;
    }

    public void setFathersname(String fathersname) {
        this.fathersname = fathersname;
    }

    public void setFireddate(Date fireddate) {
        this.fireddate = fireddate;
    }

    public void setFiredreason(String firedreason) {
        this.firedreason = firedreason;
    }

    public void setFromcloud(Integer fromcloud) {
        this.fromcloud = fromcloud;
    }

    public void setHasdigitalworkhours(Integer hasdigitalworkhours) {
        this.hasdigitalworkhours = hasdigitalworkhours;
    }

    public void setHiredate(Date hiredate) {
        this.hiredate = hiredate;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIddate(Date iddate) {
        this.iddate = iddate;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setIkanumber(String ikanumber) {
        this.ikanumber = ikanumber;
    }

    public void setIsbuilder(Integer isbuilder) {
        this.isbuilder = isbuilder;
    }

    public void setKpk(Integer kpk) {
        this.kpk = kpk;
    }

    public void setLastpermanentshift(String lastpermanentshift) {
        this.lastpermanentshift = lastpermanentshift;
    }

    public void setLastpermanentshiftchange(Date lastpermanentshiftchange) {
        this.lastpermanentshiftchange = lastpermanentshiftchange;
    }

    /**
     * This does not touch lastshiftchange, so setLastshiftchange must be called separately when
     * both need to move together.
     */
    public void setLastshift(String lastshift) {
        this.lastshift = lastshift;
    }

    public void setLastshiftchange(Date lastshiftchange) {
        this.lastshiftchange = lastshiftchange;
    }

    public void setLastworkhourchange(Date lastworkhourchange) {
        this.lastworkhourchange = lastworkhourchange;
    }

    public void setMothersname(String mothersname) {
        this.mothersname = mothersname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOmada(String omada) {
        this.omada = omada;
    }

    public void setPayamount(Double payamount) {
        this.payamount = payamount;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * Any int is accepted, including negative values, and nothing in this class increments the
     * value.
     */
    public void setRevisionnumber(int revisionnumber) {
        this.revisionnumber = revisionnumber;
    }

    public void setSalary(Double salary) {
        this.salary = salary;
    }

    public void setSalaryagreed(Double salaryagreed) {
        this.salaryagreed = salaryagreed;
    }

    /**
     * After construction, this is the only way searchfield changes; updates to name or surname do
     * not flow into it.
     */
    public void setSearchfield(String searchfield) {
        this.searchfield = searchfield;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSpecialcase(String specialcase) {
        this.specialcase = specialcase;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setSyncid(String syncid) {
        this.syncid = syncid;
    }

    public void setTaxoffice(String taxoffice) {
        this.taxoffice = taxoffice;
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    public void setUserdataid(String userdataid) {
        this.userdataid = userdataid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVacationdays(Double vacationdays) {
        this.vacationdays = vacationdays;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public void setWeekdays(Integer weekdays) {
        this.weekdays = weekdays;
    }

    public void setWeekhours(Double weekhours) {
        this.weekhours = weekhours;
    }

    public void setWorkhours(String workhours) {
        this.workhours = workhours;
    }

    public void setWorklicencenumber(String worklicencenumber) {
        this.worklicencenumber = worklicencenumber;
    }

    /**
     * This is the last setter. A field added to the class is covered by the all-arguments
     * constructor only if a parameter and an assignment are added there too.
     */
    public void setWorkobject(String workobject) {
        this.workobject = workobject;
    }
}
