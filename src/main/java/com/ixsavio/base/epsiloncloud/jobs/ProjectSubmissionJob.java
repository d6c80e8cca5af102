/*
 * Holds one project submission for a branch with its employee entries as public fields, all null
 * or 0 until set.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class ProjectSubmissionJob {

	public String e12ShiftID;
	public String sepecode;
	public String companybranchid;
	public String companyid;
	public String companyprojectid;
	public String branch;
	public String pdfname;
	public String kallikratiscode;
	public String amoe;
	public long submissiontime;
	public ProjectSubmissionJobEmployee[] employees;

}
