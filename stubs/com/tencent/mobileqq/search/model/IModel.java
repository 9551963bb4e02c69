// Stand-in for the host search screen's item type (com.tencent.mobileqq.search.model.IModel): any row
// a search result list shows.
package com.tencent.mobileqq.search.model;

public interface IModel {
}
