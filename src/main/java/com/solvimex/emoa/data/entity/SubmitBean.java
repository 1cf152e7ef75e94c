/*
 * Carries a submission's name, time limit and selected people, and renders them as an XML fragment
 * through toString. People are held in a list that toString walks, and in a separate string-keyed
 * map. clone copies the bean field by field.
 */
package com.solvimex.emoa.data.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class SubmitBean  implements Cloneable {
    private   String name;
    private   String timelimit;
	private List<People> peoplelist;
    /**
     * Neither setter keeps this map in step with peoplelist, and toString does not read it.
     */
    private LinkedHashMap<String,People> peopleLinMap;
	

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTimelimit() {
		return timelimit;
	}
	public void setTimelimit(String timelimit) {
		this.timelimit = timelimit;
	}
	public List<People> getPeoplelist() {
		return peoplelist;
	}
	public void setPeoplelist(List<People> peoplelist) {
		this.peoplelist = peoplelist;
	}

    public LinkedHashMap<String, People> getPeopleLinMap() {
        return peopleLinMap;
    }

    public void setPeopleLinMap(LinkedHashMap<String, People> peopleLinMap) {
        this.peopleLinMap = peopleLinMap;
    }

    public static class People implements Serializable {
        private String name;
        private String account;
        private String userName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj instanceof People){
                People temp = (People) obj;
                return (this.name == null ? temp.name == null : this.name.equals(temp.name))
                        && (this.account == null ? temp.account == null : this.account.equals(temp.account));
            }
            return super.equals(obj);
        }

    }

    @Override
    public SubmitBean clone() {
        SubmitBean copy = null;
        try {
            copy = (SubmitBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }


    /**
     * People are written in list order with only name and account. A null field appears as the
     * text "null". The values are escaped, so &, < and > in them stay text.
     */
    @Override
    public String toString() {
        // With name "Trip", timelimit "3" and one person named "x" with account "a1", the result
        // is
        // <node><name>Trip</name><timelimit>3</timelimit><peoplelist><people><name>x</name><account>a1</account></people></peoplelist></node>;
        // an empty list yields an empty peoplelist element.
        StringBuilder xml = new StringBuilder();

            xml.append("<node>");
            xml.append("<name>" + TextUtils.htmlEncode(String.valueOf(this.getName()))
                    + "</name>");
            xml.append("<timelimit>" + TextUtils.htmlEncode(String.valueOf(this.getTimelimit()))
                    + "</timelimit>");
            xml.append("<peoplelist>");
            for (int i = 0; i < this.getPeoplelist().size(); i++) {

                xml.append("<people>");
                xml.append("<name>" + TextUtils.htmlEncode(String.valueOf(this.getPeoplelist().get(i).getName()))
                        + "</name>");
                xml.append("<account>" + TextUtils.htmlEncode(String.valueOf(this.getPeoplelist().get(i).getAccount()))
                        + "</account>");
                xml.append("</people>");
            }
            xml.append("</peoplelist>");
            xml.append("</node>");

        return xml.toString();
    }
}
