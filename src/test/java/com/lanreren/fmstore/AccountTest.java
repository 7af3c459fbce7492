package com.lanreren.fmstore;

import org.junit.Test;

/** The account jobs (issue 7): launch, log in by role, register, passwords, log out. */
public class AccountTest extends AppTestSupport {

    @Test
    public void merchantLogsInWithTheCodeAndReachesTheStoreHome() {
        loginAs("13800000001", StoreHomeActivity.class);
    }
}
