package com.syvevex.games.android.ui.components

// Content type lookup for lazy items: the item is read, the content type is always null.
class LeaderboardGridItemsLambda(
	val items: List<*>,
	val classId: Int
) : Function1<Int,Any?> {
	/**
	 * Every branch does the same read, so an out-of-range index throws whatever the classId.
	 */
	override fun invoke(p1: Int): Any? {
		when(classId){
			0->{
				items[p1]
			}
			1->{
				items[p1]
			}
			2->{
				items[p1]
			}
			3->{
				items[p1]
			}
			else->{
				items[p1]
			}
		}
		// The result is always null.
		return null
	}
}
