/*
 * Generic list helpers: in-place duplicate removal by equals, a recursive binary search for an
 * insert position in a sorted list, and emptiness checks that treat null as empty.
 */
package com.android.ohzb.util;

import java.util.Comparator;
import java.util.List;

/**
 * 列表通用工具类
 * 
 */
public class ListUtils {

	public static <T> void removeDuplicates(List<T> list) {
		if (list == null || list.size() == 0)
			return;
		// Keeps the first occurrence of each value. j runs from the end backwards, so a removal
		// never shifts an index still to be checked; [a,b,a,a] becomes [a,b] at a cost of O(n²)
		// comparisons.
		for (int i = 0; i < list.size() - 1; ++i) {
			for (int j = list.size() - 1; j > i; --j) {
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		}
	}

	/**
	 * 查找元素到列表插入位置
	 * 
	 * @param list
	 * @param obj
	 * @param start
	 * @param end
	 * @param comparator
	 * @return 应该插入的位置
	 */
	public static <T> int findInsertPosition(List<T> list, T obj, int start,
			int end, Comparator<T> comparator) {
		// Expects the range start..end to be sorted ascending by the comparator and non-empty. An
		// equal element sends the search right, so the new element goes after existing equals: for
		// [1,3,5] and 4, mid 1 holds 3, the search moves to 2..2, and since 5 > 4 the result is 2.
		int midTmp = 0;
		if (end - start > 0) {
			int mid = (end + start) / 2;
			if (comparator.compare(list.get(mid), obj) > 0) {
				midTmp = findInsertPosition(list, obj, start, mid - 1,
						comparator);
			} else {
				midTmp = findInsertPosition(list, obj, mid + 1, end, comparator);
			}
		} else {
			if (comparator.compare(list.get(start), obj) > 0) {
				midTmp = start;
			} else {
				midTmp = start + 1;
			}
		}

		return midTmp;
	}

	/**
	 * 判断列表是否为空
	 * 
	 * @param list
	 * 
	 * @return true为空
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null ? true : list.isEmpty();
	}

	/**
	 * 判断列表是否不为空，与isEmpty返回结果相反
	 * 
	 * @param list
	 * 
	 * @return true不为空
	 */
	public static boolean isNotEmpty(List<?> list) {
		return !isEmpty(list);
	}
}
