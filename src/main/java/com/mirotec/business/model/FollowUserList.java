package com.mirotec.business.model;

/**
 * 与 AcceptUserList 相同的成员列表项
 */
public class FollowUserList extends AcceptUserList {
}
