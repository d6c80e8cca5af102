/*
 * Holds one employee line of a ProjectSubmissionJob as public fields; cancellation starts false
 * and every other field, including salaryagreed and step, starts null.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class ProjectSubmissionJobEmployee {

	public String name;
	public String surname;
	public String amka;
	public String vat;
	public String fathersname;
	public String employeeid;
	public String employeecaptionid;
	public boolean cancellation;
	public String notes;
	public String date;
	public String tmfrom;
	public String tmto;
	public String hiredate;
	public String ikanumber;
	public Double salaryagreed;
	public String worklicence;
	public Integer step;

}
