/*
 * Holds one employee row of a MassChangeShiftJob as public fields; apart from aa, which is an int,
 * every field is a String or boxed type that starts null, so an unset value can be told apart from
 * zero or false.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class MassChangeShiftJobEmployee {

	public int aa;
	public String name;
	public String surname;
	public Integer sex;
	public String amka;
	public String vat;
	public Long birthdate;
	public String fathersname;
	public String mothersname;
	public Integer characterization;
	public Integer contracttime;
	public Double weekhours;
	public String workhours;
	public Integer contracttype;
	public Long hiredate;
	public Integer step;
	public String breakhours;
	public Integer familytype;
	public Integer expyears;
	public Boolean ispermanent;
	public Integer childrennumber;
	public String comments;
	public String employeecaptionid;
	public String employeeid;
	
	public MassChangeShiftJobEmployee() {
		//empty class members
	}
	
	public MassChangeShiftJobEmployee(MassChangeShiftJobEmployee emp) {
		// Conversion from the data class always fails
		throw new NullPointerException();
	}

}
