/*
 * Holds one employee line of an OvertimeSubmissionJob as public fields: identity values, a date
 * with two from and two to times, a reason with its key, and a cancellation flag that starts
 * false.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class OvertimeSubmissionJobEmployee {

	public String name;
	public String surname;
	public String amka;
	public String asenum;
	public String vat;
	public String employeeid;
	public String employeecaptionid;
	public String date;
	public String tmfrom;
	public String tmfrom2;
	public String tmto;
	public String tmto2;
	public String reason;
	public String reasonkey;
	public Integer weekdays;
	public Integer step;
	public boolean cancellation;

}
