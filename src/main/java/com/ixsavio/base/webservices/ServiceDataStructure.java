/*
 * Shape of each AppUrlsResponse.urls entry, filled by Gson.
 */
package com.ixsavio.base.webservices;

public class ServiceDataStructure {
    public class AppUrlsData {
        public String ID;
        public String url1;
        public Integer loadTimes;
    }
}
