/*
 * Holds one overtime submission for a branch with its employee entries as public fields; with no
 * constructor declared, the strings and the array start null and submissiontime starts at 0.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class OvertimeSubmissionJob {

	public String villageid;
	public String sepecode;
	public String legalVat;
	public String companyid;
	public String companybranchid;
	public String branch;
	public String pdfname;
	public String cmpkad;
	public String branchkad;
	public long submissiontime;
	public String e8ShiftID;
	public OvertimeSubmissionJobEmployee[] employees;

}
