/*
 * Holds one employee entry of a ChangeWTOShiftJob as public fields, all null until set.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class ChangeWTOShiftJobEmployee {

	public String name;
	public String surname;
	public String vat;
	public Integer worktype;
	public String comments;
	public String employeeid;
	public String employeecaptionid;
	public String workhours;

}
