/*
 * Holds a list of name/value pairs. The classes expose getters only and have no setters or
 * value-taking constructors.
 */
package com.pingan.gamecenter.ysdk;

import java.io.Serializable;
import java.util.List;

public class PlatformReturnBean implements Serializable {
    private List<PlatformPerson> persons ;

    public List<PlatformPerson> getPersons() {
        return persons;
    }

    public static class PlatformPerson {

        private String name ;
        private String value ;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
