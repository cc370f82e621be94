// Stand-in for Tencent YSDK's UserRelationRet: the answer to queryUserInfo, one person per signed-in user.
package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

public class UserRelationRet {
    public int ret;
    public String msg;
    public List<PersonInfo> persons = new ArrayList<>();

    public static class PersonInfo {
        public String name;
        public String value;

        public PersonInfo(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
