/*
 * Holds one shift change with its array of employee entries as public fields; no constructor is
 * declared, so every field starts null or 0.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class ChangeWTOShiftJob {

	public String wtoshiftid;
	public String shiftparams;
	public Integer shifttype;
	public String startdate;
	public String enddate;
	public String companyid;
	public String companybranchid;
	public String companyname;
	public String branch;
	public ChangeWTOShiftJobEmployee[] employees;
	public String pdfpath;
	public long submissiontime;

}
