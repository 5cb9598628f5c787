package layout;

import java.util.Comparator;

import app.algorithms.LayoutKeys;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Node;

/**
 * Compares edges by the string form of the node type value stored for their source nodes;
 * edges without such a value come last.
 */
 class DataValueComparator implements Comparator
{
	/**
	 * Looked up lazily from the graph of the first compared edge and cached for all later
	 * comparisons.
	 */
	private DataProvider nodeTypes;

	public int compare( final Object o1, final Object o2 )
	{
		final Node n1 = ( (Edge)o1 ).source(); 
		final Node n2 = ( (Edge)o2 ).source();
		
		// Without a node type provider nodeTypes stays null, every pair compares equal and the
		// lookup is retried on the next call.
		if( nodeTypes == null )
		{
			nodeTypes = n1.getGraph( ).getDataProvider( LayoutKeys.NODE_TYPE );
		} 
		
		if( nodeTypes != null )
		{
			final Object v1 = nodeTypes.get( n1 );
			final Object v2 = nodeTypes.get( n2 );
			
			if( v1 == null && v2 == null )
			{
				return 0;
			}
			
			if( v1 == null )
			{
				return 1;
			}
			
			if( v2 == null )
			{
				return -1;
			}
			
			// String comparison orders numeric types lexicographically, so "10" sorts before "9".
			return v1.toString( ).compareTo( v2.toString( ) );
		}
		return 0; 
	}

}
