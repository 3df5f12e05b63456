package com.union.model;

/**
 * Stand-in for the maker's union login SDK (com.union / com.usercenter2345): an account signed in
 * in another app of the maker. The stand-in never has one.
 */
public class UnionAccountModel {
}
