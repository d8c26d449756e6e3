/*
 * Read-only pair of an account id and its ads. There are no setters, so any field left unfilled
 * stays null.
 */
package com.solvetia.ai.iplay.model;

import java.util.List;

/**
 * The decrypted ad answer of the home screen: the account id and its ads.
 */
public class FirstPageAdInfo {

    private String accountId;
    private List<AdInfo> list;

    public String getAccountId() {
        return accountId;
    }

    public List<AdInfo> getList() {
        return list;
    }
}
