/*
 * Runs layout modules through their Settings on small GraphViews and checks positions, bend counts
 * and which items are enabled. It also checks that data providers a run registers are removed
 * afterwards and that earlier ones are back, even when the run throws. It ends with the setups
 * CurveSettingsLayouter registers and DataValueComparator's order of edges.
 */
package layout;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.algorithms.LayoutKeys;
import app.algorithms.curve.CurveRouter;
import app.algorithms.radial.RadialAlgorithm;
import app.algorithms.setup.SetupData;
import app.algorithms.setup.SetupMode;
import app.geometry.Point;
import app.graph.*;
import app.layout.LayoutBase;
import app.layout.NodeBox;
import app.options.Settings;
import app.registry.Registry;
import graph.view.GraphView;
import graph.view.ViewContext;

public class LayoutModulesTest
{
	/**
	 * Creates a node of default size with its upper left corner at x, y.
	 */
	private static Node node( GraphView g, double x, double y )
	{
		Node n = g.createNode( );
		g.getNodeBox( n ).setLocation( x, y );
		return n;
	}

	/** The upper left corners of the nodes, "x/y" each. */
	private static String at( GraphView g )
	{
		StringBuilder s = new StringBuilder( );
		for( NodeCursor nc = g.nodes( ); nc.ok( ); nc.next( ) )
		{
			NodeBox b = g.getNodeBox( nc.node( ) );
			s.append( Math.round( b.getX( ) ) ).append( '/' ).append( Math.round( b.getY( ) ) ).append( ' ' );
		}
		return s.toString( ).trim( );
	}

	@Test
	public void componentLayouterArrangesComponents( )
	{
		GraphView g = new GraphView( );
		// There are three components: a alone, b joined to c, and d alone.
		Node a = node( g, 0, 0 ), b = node( g, 100, 100 ), c = node( g, 100, 200 ), d = node( g, 300, 0 );
		g.createEdge( b, c );
		// a and d share a red fill and the label "y"; b is labelled "x".
		g.getRealizer( a ).setFillColor( Color.RED );
		g.getRealizer( d ).setFillColor( Color.RED );
		g.getRealizer( a ).setLabelText( "y" );
		g.getRealizer( b ).setLabelText( "x" );
		g.getRealizer( d ).setLabelText( "y" );
		ComponentLayouter m = new ComponentLayouter( );
		Settings s = m.getSettings( );
		assertFalse( s.getItem( "ASPECT_RATIO" ).isEnabled( ) );
		s.set( "STYLE", "STYLE_NONE" );
		assertFalse( s.getItem( "NODE_TYPES" ).isEnabled( ) );
		m.start( g );
		// STYLE_NONE leaves every node where it was.
		assertEquals( "0/0 100/100 100/200 300/0", at( g ) );
		s.set( "STYLE", "STYLE_SINGLE_ROW" );
		s.set( "COMPONENT_SPACING", 10.0 );
		m.start( g );
		// With components 30 wide and spacing 10, a starts at 0, b and c at 40 and d at 80; c
		// keeps its 100 offset below b.
		assertEquals( "0/0 40/0 40/100 80/0", at( g ) );
		s.set( "GRID_ENABLED", true );
		s.set( "GRID_SPACING", 25.0 );
		m.start( g );
		// Positions snap up to multiples of 25: 40 becomes 50 and 80 becomes 100.
		assertEquals( "0/0 50/0 50/100 100/0", at( g ) );
		s.set( "STYLE", "STYLE_SINGLE_COLUMN" );
		m.start( g );
		// In a column, b moves to 50 (40 snapped). The b and c component is 130 high, so 50 plus
		// 130 plus 10 is 190, which snaps to 200 for d.
		assertEquals( "0/0 0/50 0/150 0/200", at( g ) );
		// Rows: a wide view puts all in one row, a tall aspect ratio one in each row.
		s.set( "STYLE", "STYLE_ROWS" );
		s.set( "GRID_ENABLED", false );
		// The context makes the view 800 by 100, a wide screen ratio.
		new ViewContext( g ).setSize( 800, 100 );
		m.start( g );
		assertEquals( "0/0 40/0 40/100 80/0", at( g ) );
		s.set( "USE_SCREEN_RATIO", false );
		assertTrue( s.getItem( "ASPECT_RATIO" ).isEnabled( ) );
		s.set( "ASPECT_RATIO", 0.25 );
		m.start( g );
		// Ratio 0.25 puts one component in each row: a at 0, b at 40, c at 140, and d at 40 plus
		// 130 plus 10, which is 180.
		assertEquals( "0/0 0/40 0/140 0/180", at( g ) );
		// Node types order the components while their provider is registered for the run.
		s.set( "STYLE", "STYLE_SINGLE_ROW" );
		s.set( "NODE_TYPES", "DEFINED_BY_LABEL" );
		m.start( g );
		// Label types put d, also "y", right after a, and the b and c component last.
		assertEquals( "0/0 80/0 80/100 40/0", at( g ) );
		assertNull( g.getDataProvider( LayoutKeys.NODE_TYPE ) );
		NodeIntMap earlier = new NodeIntMap( );
		// A NODE_TYPE provider registered beforehand must be back after the run.
		g.addDataProvider( LayoutKeys.NODE_TYPE, earlier );
		s.set( "NODE_TYPES", "DEFINED_BY_COLOR" );
		m.start( g );
		assertEquals( "0/0 80/0 80/100 40/0", at( g ) );
		assertSame( earlier, g.getDataProvider( LayoutKeys.NODE_TYPE ) );
		s.set( "NODE_TYPES", "NONE" );
		m.start( g );
		// NONE gives the same order as plain single row again.
		assertEquals( "0/0 40/0 40/100 80/0", at( g ) );
	}

	/**
	 * Appends each edge's bend count as one digit and clears the bends so the next run starts from
	 * none.
	 */
	private static String bends( GraphView g )
	{
		StringBuilder s = new StringBuilder( );
		for( EdgeCursor ec = g.edges( ); ec.ok( ); ec.next( ) )
		{
			s.append( g.getBends( ec.edge( ) ).size( ) );
			g.setBends( ec.edge( ), new NodeList( ) );
		}
		return s.toString( );
	}

	@Test
	public void curveLayouterRoutesEdgesInScope( )
	{
		GraphView g = new GraphView( );
		Node a = node( g, 0, 0 ), b = node( g, 100, 0 ), c = node( g, 100, 100 );
		Edge ab = g.createEdge( a, b ), bc = g.createEdge( b, c );
		g.createEdge( a, c );
		// The router only supplies the keys for selected edges and selected nodes.
		CurveRouter r = new CurveRouter( null );
		Object edgesKey = r.getSelectedEdgesKey( ), nodesKey = r.getSelectedNodesKey( );
		EdgeMap earlier = new EdgeMap( );
		// An earlier provider under the selected edges key must survive every run.
		g.addDataProvider( edgesKey, earlier );
		g.setSelected( bc, true );
		g.setSelected( a, true );
		CurveLayouter m = new CurveLayouter( );
		Settings s = m.getSettings( );
		m.start( g );
		// Bend 3 is the middle of the seven bends on ab.
		Point mid = ( Point ) g.getBends( ab ).get( 3 );
		assertEquals( 65, mid.x, 1e-9 );
		assertEquals( 2.5, mid.y, 1e-9 );
		// The default scope routes all three edges, with 7 bends each.
		assertEquals( "777", bends( g ) );
		s.set( "SCOPE", "SCOPE_SELECTED_EDGES" );
		m.start( g );
		// Only bc, the second edge, is selected.
		assertEquals( "070", bends( g ) );
		assertSame( earlier, g.getDataProvider( edgesKey ) );
		assertNull( g.getDataProvider( nodesKey ) );
		s.set( "SCOPE", "SCOPE_EDGES_AT_SELECTED_NODES" );
		m.start( g );
		// Only the edges at the selected node a are routed: ab and ac, the first and third.
		assertEquals( "707", bends( g ) );
		assertSame( earlier, g.getDataProvider( edgesKey ) );
		assertNull( g.getDataProvider( nodesKey ) );
		// Routing edges moves no node.
		assertEquals( "0/0 100/0 100/100", at( g ) );
		// The run always throws; the providers must still be back as they were.
		CurveLayouter failing = new CurveLayouter( ) {
			protected void runLayouter( LayoutBase layouter )
			{
				throw new IllegalStateException( );
			}
		};
		failing.getSettings( ).set( "SCOPE", "SCOPE_SELECTED_EDGES" );
		assertThrows( IllegalStateException.class, ( ) -> failing.start( g ) );
		assertSame( earlier, g.getDataProvider( edgesKey ) );
		assertNull( g.getDataProvider( nodesKey ) );
	}

	/** The distance of each node's centre from the origin. */
	private static String radii( GraphView g )
	{
		StringBuilder s = new StringBuilder( );
		for( NodeCursor nc = g.nodes( ); nc.ok( ); nc.next( ) )
		{
			NodeBox b = g.getNodeBox( nc.node( ) );
			// Adding 15 to the corner reaches the centre of a 30 by 30 node.
			s.append( Math.round( Math.hypot( b.getX( ) + 15, b.getY( ) + 15 ) ) ).append( ' ' );
		}
		return s.toString( ).trim( );
	}

	@Test
	public void radialLayouterPlacesLayersAroundCentre( )
	{
		GraphView g = new GraphView( );
		// Builds a chain of five nodes; prev ends as the last one.
		Node prev = g.createNode( );
		for( int i = 0; i < 4; i++ )
		{
			Node n = g.createNode( );
			g.createEdge( prev, n );
			prev = n;
		}
		RadialLayouter m = new RadialLayouter( );
		Settings s = m.getSettings( );
		s.set( "MINIMAL_LAYER_DISTANCE", 50 );
		s.set( "MINIMAL_NODE_DISTANCE", 0 );
		s.set( "CENTER_STRATEGY", "CENTER_CENTRAL" );
		m.start( g );
		// The central strategy puts the middle node at the centre, with layers 50 apart on either
		// side.
		assertEquals( "100 50 0 50 100", radii( g ) );
		s.set( "CENTER_STRATEGY", "CENTER_DIRECTED" );
		m.start( g );
		// The directed strategy puts the chain's first node at the centre.
		assertEquals( "0 50 100 150 200", radii( g ) );
		g.setSelected( prev, true );
		s.set( "CENTER_STRATEGY", "CENTER_SELECTED" );
		m.start( g );
		// The selected last node becomes the centre.
		assertEquals( "200 150 100 50 0", radii( g ) );
	}

	@Test
	public void radialSettingsReachAlgorithm( )
	{
		RadialLayouter m = new RadialLayouter( );
		Settings s = m.getSettings( );
		// EDGE_SMOOTHNESS is enabled only under arc routing, and later under bundles it is
		// disabled again.
		assertFalse( s.getItem( "EDGE_SMOOTHNESS" ).isEnabled( ) );
		s.set( "EDGE_ROUTING_STRATEGY", "EDGE_ARC" );
		assertTrue( s.getItem( "EDGE_SMOOTHNESS" ).isEnabled( ) );
		s.set( "EDGE_SMOOTHNESS", 5 );
		s.set( "LAYERING_STRATEGY", "LAYERING_HIERARCHICAL" );
		s.set( "CENTER_STRATEGY", "CENTER_WEIGHTED_CENTRAL" );
		s.set( "MAXIMAL_CHILD_SECTOR_SIZE", 90 );
		s.set( "CONSIDER_NODE_LABELS", true );
		RadialAlgorithm a = new RadialAlgorithm( );
		// The algorithm's values are not the Settings' values, so each one is read back.
		m.applyRadialSettings( a, s );
		assertEquals( 5, a.getEdgeRoutingStrategy( ) );
		assertEquals( 21, a.getSmoothness( ) );
		assertEquals( 1, a.getLayeringStrategy( ) );
		assertEquals( 2, a.getCenterNodesPolicy( ) );
		assertEquals( 90, a.getMaximalChildSectorAngle( ), 0 );
		assertTrue( a.isConsiderNodeLabels( ) );
		s.set( "EDGE_ROUTING_STRATEGY", "EDGE_POLYLINE" );
		m.applyRadialSettings( a, s );
		assertEquals( 1, a.getEdgeRoutingStrategy( ) );
		s.set( "EDGE_ROUTING_STRATEGY", "EDGE_BUNDLES" );
		s.set( "EDGE_BUNDLING_STRENGTH", 0.5 );
		assertTrue( s.getItem( "EDGE_BUNDLING_STRENGTH" ).isEnabled( ) );
		assertFalse( s.getItem( "EDGE_SMOOTHNESS" ).isEnabled( ) );
		a = new RadialAlgorithm( );
		// Under bundles the routing strategy is left at its initial value, and only the bundling
		// is set.
		byte initial = a.getEdgeRoutingStrategy( );
		m.applyRadialSettings( a, s );
		assertEquals( initial, a.getEdgeRoutingStrategy( ) );
		assertEquals( 0.5, a.getEdgeBundling( ).getBundlingStrength( ), 0 );
		assertTrue( a.getEdgeBundling( ).getDefaultDescriptor( ).isBundled( ) );
	}

	@Test
	public void curveSettingsLayouterRegistersSetups( )
	{
		// configure registers setups under the class name, and resolve returns them in order:
		// BASE, then STANDARD with value 1.
		new CurveSettingsLayouter( ).configure( );
		List<SetupData> setups = Registry.resolve( CurveSettingsLayouter.class.getName( ) );
		assertEquals( 2, setups.size( ) );
		assertEquals( SetupMode.BASE, setups.get( 0 ).getMode( ) );
		assertEquals( SetupMode.STANDARD, setups.get( 1 ).getMode( ) );
		assertEquals( 1, setups.get( 1 ).getValue( ) );
	}

	@Test
	public void dataValueComparatorOrdersBySourceType( )
	{
		Graph g = new Graph( );
		Node n0 = g.createNode( ), n1 = g.createNode( ), n2 = g.createNode( ), n3 = g.createNode( );
		List<Edge> edges = new ArrayList<>( Arrays.asList( g.createEdge( n0, n1 ), g.createEdge( n1, n0 ), g.createEdge( n2, n0 ), g.createEdge( n3, n0 ) ) );
		DataValueComparator comparator = new DataValueComparator( );
		// Without a NODE_TYPE provider, n1->n0 and n3->n0 compare equal.
		assertEquals( 0, comparator.compare( edges.get( 1 ), edges.get( 3 ) ) );
		// n0, n2 and n3 get types, and n1 is left unset.
		NodeIntMap types = new NodeIntMap( );
		types.setInt( n0, 2 );
		types.setInt( n2, 10 );
		types.setInt( n3, 1 );
		g.addDataProvider( LayoutKeys.NODE_TYPE, types );
		edges.sort( comparator );
		assertEquals( "[n3->n0, n2->n0, n0->n1, n1->n0]", edges.toString( ) );
	}
}
